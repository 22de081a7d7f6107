/*
 * Shows the activity's progress indicator through its handler when a delete request starts.
 */
package com.brametra.mobile.ui.video.playhistory;

class ShowLoadingRunnable implements Runnable {
    final DeleteResultCallback owner;

    ShowLoadingRunnable(DeleteResultCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setProgressVisible(true);
    }
}
