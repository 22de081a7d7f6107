/*
 * XmlyPlayerCallback.onStart posts this to set the play/pause background: status 1 shows the pause
 * icon and any other status shows play, matching updateView. It needs wiseDev to be non-null.
 */
package com.brametra.mobile.xmly;

import com.cy_life.mobile.R;

class PlayPauseIconUpdater implements Runnable{
    final XmlyPlayerCallback callback;

    PlayPauseIconUpdater(XmlyPlayerCallback playerCallback) {
        super();
        callback = playerCallback;
    }

    @Override
    public void run() {
        int drawableId = callback.activity.wiseDev.music_status == 1 ? R.drawable.icon_speaker_pause : R.drawable.icon_speaker_play;
        callback.activity.playPauseButton.setBackgroundResource(drawableId);
    }
}
