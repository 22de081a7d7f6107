/*
 * Runnable for a failed member-list load that shows the not-found layout and hides progress,
 * reaching UserMainActivity through the callback's activity field.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class UserMainErrorTask implements Runnable{
	
	final FamilyMemberListCallback activity ;
	UserMainErrorTask(FamilyMemberListCallback activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.activity.notFoundLayout.setVisibility(View.VISIBLE);
		activity.activity.showProgress(false);
		AppLogger.info("UserMainActivity", "-----------onErr------------");	
	}
	

}
