/*
 * Turns a plain click on a member row into a request to show that row's context menu via
 * View.showContextMenu.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

/**
 * 接收成员列表ListView中每一项ItemView的点击事件并弹出上下文菜单
 * */
class ItemContextMenuListener implements View.OnClickListener {

	final FamilyMemberAdapter adapter;
	
	ItemContextMenuListener(FamilyMemberAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		v.showContextMenu();
	}

	
}//end class
