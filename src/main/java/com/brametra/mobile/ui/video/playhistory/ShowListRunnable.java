/*
 * Runs on the activity's handler and hands a loaded or reloaded history list to the activity's
 * showHistory.
 */
package com.brametra.mobile.ui.video.playhistory;

import java.util.List;

class ShowListRunnable implements Runnable {
    final PlayHistoryCallbackPoster callbackPoster;

    final List list;

    ShowListRunnable(PlayHistoryCallbackPoster callbackPoster, List list) {
        this.callbackPoster = callbackPoster;
        this.list = list;
    }

    @Override
    public void run() {
        callbackPoster.activity.showHistory(list);
    }
}
