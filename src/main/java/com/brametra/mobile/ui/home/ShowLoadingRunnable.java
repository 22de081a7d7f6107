/*
 * Runnable posted when member loading starts. It reaches the activity through its owning callback,
 * shows the progress indicator and logs the start.
 */
package com.brametra.mobile.ui.home;

import org.ixvarex.env.app.log.AppLogger;

class ShowLoadingRunnable implements Runnable {
  final MemberListLoadCallback owner;

  ShowLoadingRunnable(MemberListLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.setProgressVisible(true);
    AppLogger.info("HomeManageActivity", "-----------onStart------------");
  }
}
