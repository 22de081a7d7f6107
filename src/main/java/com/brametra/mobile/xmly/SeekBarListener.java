/*
 * One listener shared by the volume and playback seek bars of XmlyBaseActivity. It acts only when
 * a user-driven drag ends, sending either the new volume to the device or a percentage seek to
 * XmlyMusicManager.
 */
package com.brametra.mobile.xmly;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.brametra.mobile.util.ToastUtil;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private boolean userDragging;
    final XmlyBaseActivity activity;

    SeekBarListener(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Set by a change from the user and cleared only when the touch ends, so progress ticks
        // while the thumb is held do not clear it; programmatic setProgress alone never sets it.
        userDragging |= fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (userDragging) {
            // The flag is cleared before the device check, so a drag made without a device is
            // dropped rather than kept for the next touch.
            userDragging = false;
            int position;
            if (activity.wiseDev == null) {
                ToastUtil.showToast("没有可用音箱");
                return;
            }
            // For the volume bar this is the released value, which VolumeCallback stores on the
            // device model once the command starts.
            position = activity.volumeSeekBar.getProgress();
            if (seekBar.getId() == R.id.seekbar_volume_adjust) {
                MusicCommands.setVolume(activity.wiseDev, position, new VolumeCallback(this, position));
            } else if (seekBar.getId() == R.id.seekbar_playback_progress) {
                // Stops the progress ticks so they do not overwrite the released thumb position.
                activity.handler.removeCallbacks(activity.progressRunnable);
                // The position is sent as a percentage: progress 30 of max 120 gives 30 * 100.0 /
                // 120 = 25, passed on as the string 25.
                position = (int) (seekBar.getProgress() * 100.0D / seekBar.getMax());
                XmlyMusicManager.sendProgressAsync(activity.callback, String.valueOf(position));
            }
        }
    }
}
