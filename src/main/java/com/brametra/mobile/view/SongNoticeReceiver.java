/*
 * Forwards the song broadcast to the music popup so that it redraws its playing info.
 */
package com.brametra.mobile.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the music popup's song, state and progress on each song broadcast.
 */
class SongNoticeReceiver extends BroadcastReceiver {
    final MusicControlPopWin popWin;

    SongNoticeReceiver(MusicControlPopWin popWin) {
        this.popWin = popWin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions reaching this receiver are ignored. The constant comes first, so a null
        // action gives false.
        if ("com.brametra.notice.song".equals(intent.getAction())) {
            popWin.updatePlayingInfo();
        }
    }
}
