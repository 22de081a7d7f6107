/*
 * Sends a command when the user finishes dragging either the volume bar or the playback bar of the
 * control window; one instance serves both bars.
 */
package com.brametra.mobile.view;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.brametra.mobile.util.ToastUtil;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MusicControlPopWin owner;
    
    /**
     * Set by a change from the user and cleared only when the touch ends, so setProgress calls
     * from updatePlayingInfo never send a command, nor clear a drag in progress.
     */
    private boolean changed;
    
    VolumeSeekBarListener(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        changed |= fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (changed) {
            // Cleared before the device check, so a drag made while no device is available is
            // dropped, not retried.
            changed = false;
            if (owner.device == null) {
                ToastUtil.show("没有可用音箱");
                return;
            }
            // The volume bar's progress goes straight to setVolume; for the playback bar, pending
            // progress ticks are removed first, so ProgressUpdateRunnable stops moving the thumb.
            int seek = seekBar.getProgress();
            if (seekBar.getId() == R.id.seekbar_volume_adjust) {
                MusicCommands.setVolume(owner.device, seek, new VolumeCallback(this , seek));
            } else if (seekBar.getId() == R.id.seekbar_playback_progress) {
                owner.uiHandler.removeCallbacks(owner.progressUpdater);
                // The position is sent as a whole percent of the bar's max, so 90 of 300 sends
                // "30"; with max 0 the division gives NaN, which casts to 0 and sends "0".
                double total = seekBar.getMax();
                double percent = seekBar.getProgress() * 100.00d / total;
                XmlyMusicManager.sendProgressAsync(owner.playerCallback, String.valueOf((int) (percent)));
            }
        }
    }
}
