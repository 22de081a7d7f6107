package com.brametra.mobile.ui.newmain.music;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.music3.MusicTasks;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.user.WiseDev;

/**
 * Plays the tapped song on the primary speaker. It checks first for any device, then for a primary
 * device, with a different toast for each case. It then sends playSongInRadio with this radio, the
 * row position and the fragment's pageIndex.
 */
class SongPlayClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final int position;

    SongPlayClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (WiseDevHelper.getFirstDevice() == null) {
            Toast.makeText(adapter.owner.context, "没有音箱设备", Toast.LENGTH_SHORT).show();
            return;
        }

        WiseDev dev = WiseDevHelper.getPrimaryDevice();
        if (dev == null) {
            Toast.makeText(adapter.owner.context, "音箱不在线", Toast.LENGTH_SHORT).show();
            return;
        }

        // 发起播放
        MusicTasks.playSongInRadio(dev.dev_id, adapter.owner.radio.getId(), position,
                String.valueOf(adapter.owner.pageIndex), new SongPlayCallback(this));
    }
}
