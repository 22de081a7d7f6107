/*
 * Refreshes the home screen through the presenter's activity once a home-management task finishes,
 * then logs it.
 */
package com.brametra.mobile.ui.home;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 执行完成后刷新家庭信息
 * */
class HomeManageFinishRunnable implements Runnable{

	final MemberListLoadCallback presenter;
	
	HomeManageFinishRunnable(MemberListLoadCallback presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void run() {
		presenter.activity.refreshHome();

		AppLogger.info("HomeManageActivity", "-----------onFinish------------");
	}

	
}//end class
