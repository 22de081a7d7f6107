/*
 * Dispatches taps on the control window's buttons. Previous, play/pause and next send commands for
 * the current device through MusicCommands with the window's shared playerCallback. The favorite
 * button toggles the current song's favorite state, but only for the xiami music type while the
 * button is visible.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.util.ToastUtil;

class MusicControlClickListener implements View.OnClickListener {
    final MusicControlPopWin owner;
    
    MusicControlClickListener(MusicControlPopWin owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prev_song:
                MusicCommands.prev(owner.device, owner.playerCallback); // 上一首
                break;
            case R.id.btn_play_pause:
                // Only play/pause checks for a missing device here; it toasts that no speaker is
                // available and returns without a command.
                if(owner.device == null){
                    ToastUtil.show("没有可用音箱");
                    return;
                }
                // Status 1 sends pause, status 2 sends replay, and any other value sends play;
                // updatePlayingInfo maps the same two codes to the button icon.
                if (owner.device.music_status == 1) {
                    MusicCommands.pause(owner.device,owner.playerCallback);
                } else if (owner.device.music_status == 2) {
                    MusicCommands.replay(owner.device, owner.playerCallback);
                } else {
                    MusicCommands.play(owner.device, owner.playerCallback);
                }
                break;
            case R.id.btn_next_song:
                MusicCommands.next(owner.device, owner.playerCallback);
                break;
            case R.id.btn_love_music:
                // 判断是否支持收藏
                if (owner.device != null && "xiami".equals(owner.device.music_type)) {
                    if (owner.loveButton.getVisibility() == View.VISIBLE) {
                        if (owner.loveButton.isSelected()) {
                            owner.unfavorite();
                        } else {
                            owner.favorite();
                        }
                    }
                }
                break;
        }
    }
    
}
