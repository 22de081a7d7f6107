/*
 * Opens HomeManageActivity's image picker on click, but only when the session user is a manager.
 * It checks on every click, and other users' clicks do nothing.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

import com.brametra.mobile.friendmsg.UserSession;

/**
 * 家庭管理界面的点击触发器，仅管理员点击时生效
 * */
class HomeManageManagerClickListener implements View.OnClickListener{

	final HomeManageActivity activity;
	
	HomeManageManagerClickListener(HomeManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		boolean is_manager =  UserSession.getUserInfo().isManager();
		if(!is_manager){
			return;
		}

		activity.pickImage();
	}

	
}//end class
