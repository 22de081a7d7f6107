/*
 * Turns the checked radio into the video action's command. Every option sets cmd_type to video;
 * stop then picks exit_close, the new-message option picks playCmds[0] and favourites picks
 * playCmds[1]. Any other id leaves the action untouched. VideoActionFragment reverses this mapping
 * when it chooses which button to check.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;

class VideoTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final VideoActionFragment fragment;

    VideoTypeRadioListener(VideoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_stop_playing:
                fragment.action.cmd_type = "video";
                fragment.action.cmd = "exit_close";
                break;
            case R.id.rb_play_new_message:
                fragment.action.cmd_type = "video";
                fragment.action.cmd = ActionHelper.playCmds[0];
                break;
            case R.id.rb_play_favorites:
                fragment.action.cmd_type = "video";
                fragment.action.cmd = ActionHelper.playCmds[1];
                break;
        }
    }
}
