/*
 * Handles taps on a row's swipe menu. For index 0, the delete item from HomeManageSlideCreator, it
 * looks up the member at that row position and passes it to showDeleteMemberDialog.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuClickCallback;

/**
 * 1.点击菜单项1时删除该项家庭成员
 * */
class HomeManageSlideItemClickListener implements SlideMenuClickCallback{
	
	final HomeManageActivity activity;
	
	HomeManageSlideItemClickListener(HomeManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemClick(int position, SlideMenu menu, int index) {
		switch (index) {
		case 0:
			// getItem returns Object, so the cast is needed; position must be a valid adapter row.
			FamilyMemberInfo member = (FamilyMemberInfo)activity.memberAdapter.getItem(position);
			activity.showDeleteMemberDialog(member);
			break;
		default:
			break;
		}
	}

	
}//end class
