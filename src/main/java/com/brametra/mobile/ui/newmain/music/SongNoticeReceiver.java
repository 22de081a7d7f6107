/*
 * Listens for broadcasts and, only for the song notice action, asks RadioTrackFragment to refresh
 * its play button; every other action is ignored.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A song broadcast from the speaker updates the radio's play button.
 */
class SongNoticeReceiver extends BroadcastReceiver {
    final RadioTrackFragment fragment;

    SongNoticeReceiver(RadioTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent without an action compares false instead of
        // throwing.
        if ("com.brametra.notice.song".equals(intent.getAction())) {
            fragment.updatePlayButtonState();
        }
    }
}
