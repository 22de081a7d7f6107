/*
 * Posted at onStart and run on the activity's handler, where it calls setProgressVisible(true) on
 * the activity.
 */
package com.brametra.mobile.ui.video.playhistory;

class ShowLoadingRunnable2 implements Runnable {
    final PlayHistoryCallbackPoster callbackPoster;

    ShowLoadingRunnable2(PlayHistoryCallbackPoster callbackPoster) {
        this.callbackPoster = callbackPoster;
    }

    @Override
    public void run() {
        callbackPoster.activity.setProgressVisible(true);
    }
}
