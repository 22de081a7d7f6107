/*
 * Runnable for a finished member-list load that calls onMemberListLoaded on the callback's
 * UserMainActivity and then logs.
 */
package com.brametra.mobile.ui.user;

import org.ixvarex.env.app.log.AppLogger;

class UserMainFinishTask implements Runnable{
	
	final FamilyMemberListCallback activity;
	
	UserMainFinishTask(FamilyMemberListCallback activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.activity.onMemberListLoaded();
		AppLogger.info("UserMainActivity", "-----------onFinish------------");
		
	}
	

}
