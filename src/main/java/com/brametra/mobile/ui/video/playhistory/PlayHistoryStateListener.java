/*
 * Listens to TV state events for the play-history screen and reacts only to going offline. On that
 * event it posts a RefreshRunnable through the activity's handler so the list redraws there. State
 * changes, added sources and logout are ignored.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class PlayHistoryStateListener implements TVStateListener {
    final PlayHistoryActivity activity;

    PlayHistoryStateListener(PlayHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOffline() {
        activity.handler.post(new RefreshRunnable(this));
    }

    @Override
    public void onStateChange(String stateCode) {

    }

    @Override
    public void addSource(BizResult bizResult) {

    }

    @Override
    public void onLogout() {
    }
}
