/*
 * Play/pause button handler that picks a command from the device's music status and sends it with
 * the activity's shared callback, which later refreshes the icon and views.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.util.ToastUtil;

class PlayPauseClickListener implements View.OnClickListener {
    final XmlyBaseActivity activity;

    PlayPauseClickListener(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wiseDev == null) {
           ToastUtil.showToast("没有可用音箱");
        } else {
            // Status 1 sends pause, status 2 sends replay, and any other status sends play.
            // Without a device only a toast is shown.
            if (activity.wiseDev.music_status == 1) {
                MusicCommands.pause(activity.wiseDev, activity.callback);
            } else if (activity.wiseDev.music_status == 2) {
                MusicCommands.replay(activity.wiseDev, activity.callback);
            } else {
                MusicCommands.play(activity.wiseDev, activity.callback);
            }
        }
    }
}
