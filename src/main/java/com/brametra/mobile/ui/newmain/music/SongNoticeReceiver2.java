/*
 * Listens for the com.brametra.notice.song broadcast, reads the radio id of the song on the device
 * returned by WiseDevHelper.getDeviceOfType103, and passes that id to
 * XiamiRadioFragment.markPlaying to move the playing mark.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.user.WiseDev;

class SongNoticeReceiver2 extends BroadcastReceiver {
    final XiamiRadioFragment fragment;

    SongNoticeReceiver2(XiamiRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.brametra.notice.song")) {
            WiseDev dev = WiseDevHelper.getDeviceOfType103();

            // Without that device the broadcast is ignored and the current marks stay as they are.
            if (dev == null)
                return;

            // 设备上没有正在播放的虾米歌曲时为 "-1"
            String xiamiRadioId = "-1";
            if (dev.current_xiami_song != null) {
                xiamiRadioId = dev.current_xiami_song.getRadioId();
            }

            fragment.markPlaying(xiamiRadioId);
        }
    }
}
