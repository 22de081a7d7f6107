/*
 * Redraws the history list through the activity's handler after an offline event; nothing happens
 * while the adapter is still null.
 */
package com.brametra.mobile.ui.video.playhistory;

class RefreshRunnable implements Runnable {
    final PlayHistoryStateListener owner;

    RefreshRunnable(PlayHistoryStateListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.activity.historyAdapter) {
            owner.activity.historyAdapter.refresh();
        }
    }
}
