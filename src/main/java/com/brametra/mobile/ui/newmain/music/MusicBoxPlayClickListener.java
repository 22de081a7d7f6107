/*
 * Decides what the radio page's play button sends to the primary speaker. The choice depends on
 * the device's music_status and its current Xiami song. Each of the three commands gets its own
 * callback, which drives the fragment's progress bar and error toasts.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.music3.MusicTasks;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.user.WiseDev;

// 点击事件 != 状态变化事件 不要搞混了
class MusicBoxPlayClickListener implements View.OnClickListener {
    final RadioTrackFragment owner;

    MusicBoxPlayClickListener(RadioTrackFragment owner) {
        this.owner = owner;
    }

    // 根据音箱的音乐状态发送相应指令
    @Override
    public void onClick(View v) {
        // With no primary device, the user gets a toast and nothing is sent.
        WiseDev dev = WiseDevHelper.getPrimaryDevice();
        if (dev == null) {
            ToastUtil.show("无可用音箱");
            return;
        }

        // Status 2 means replay, whichever radio is loaded. Status 1 means pause, but only when
        // the current song belongs to this page's radio. Anything else switches to this radio,
        // e.g. status 1 with a song from another radio, or no current song.
        if (dev.music_status == 2) {
            MusicCommands.replay(dev,new MusicBoxPlayCallback(this));
        } else if (dev.music_status == 1 && dev.current_xiami_song != null
                && dev.current_xiami_song.getRadioId().equals(owner.radio.getId())) {
            MusicCommands.pause(dev,new MusicBoxPauseCallback(this));
        } else {
            MusicTasks.playRadio(dev.dev_id, owner.radio.getId(),new MusicBoxSwitchCallback(this));
        }
    }
}
