/*
 * Maps the checked radio button onto the cmd of the fragment's shared action. The station option
 * takes the entry of cmds at the wheel's current selectedIndex, the other two options set fixed
 * commands, and an unknown id leaves cmd unchanged.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;

class ActionTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MusicActionFragment fragment;

    ActionTypeRadioListener(MusicActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_play_station:
                fragment.action.cmd = fragment.cmds[fragment.selectedIndex];
                break;
            case R.id.rb_stop_playing:
                fragment.action.cmd = "pause";
                break;
            case R.id.rb_play_favorites:
                fragment.action.cmd = "favorite";
                break;
        }
    }
}
