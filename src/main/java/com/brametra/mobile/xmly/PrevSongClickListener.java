/*
 * Previous-song button handler that sends MusicCommands.prev to the primary device with the
 * activity's shared callback. When no device was found it only shows a toast and returns.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.util.ToastUtil;

class PrevSongClickListener implements View.OnClickListener {
    final XmlyBaseActivity activity;

    PrevSongClickListener(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wiseDev == null) {
            ToastUtil.showToast("没有可用音箱");
            return;
        }
        
        MusicCommands.prev(activity.wiseDev, activity.callback);
    }
}
