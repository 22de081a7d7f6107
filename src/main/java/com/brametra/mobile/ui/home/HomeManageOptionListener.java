/*
 * Handles choices from the home-management popup menu: index 0 calls onManageClick, 1 reloads
 * members asynchronously, and any other index does nothing.
 */
package com.brametra.mobile.ui.home;

/**
 * 首页管理界面弹出菜单的选项触发器
 * */
class HomeManageOptionListener implements LetterSelectListener{

	final HomeManageActivity activity;
	
	HomeManageOptionListener(HomeManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onIndexSelected(int index) {
		//一旦点击就先关闭弹出层
		activity.popupMenu.dismiss();
		
		// The popup is already dismissed at this point for every index, including unhandled ones.
		switch (index) {
		case 0:
			activity.onManageClick();
			break;
		case 1:
			activity.loadHomeMembersAsync();
			break;
		default:
			break;
		}
	}

	
}//end class
