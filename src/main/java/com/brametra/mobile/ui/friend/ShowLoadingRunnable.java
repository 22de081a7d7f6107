/*
 * Posted from FriendHomeDetailCallback.onDone; turns on the detail activity's progress indicator
 * from the handler's thread.
 */
package com.brametra.mobile.ui.friend;

class ShowLoadingRunnable implements Runnable {
    final FriendHomeDetailCallback detailCallback;

	ShowLoadingRunnable(FriendHomeDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    public void run() {
        detailCallback.activity.setProgressVisible(true);
    }
}
