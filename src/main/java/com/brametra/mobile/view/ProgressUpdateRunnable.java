/*
 * Ticks the xmly playback position while the control window is visible, updating the time text and
 * seek bar and rescheduling itself.
 */
package com.brametra.mobile.view;

import org.ixvarex.timeutil.DateUtils;

class ProgressUpdateRunnable implements Runnable {
    final MusicControlPopWin owner;
    
    ProgressUpdateRunnable(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (owner.device.current_xmly_sound != null && owner.visible) {
            long timeLeft = owner.device.current_xmly_sound.getTimeLeftMillis();
            if (timeLeft > 0) {
                // The delay is the sub-second part of the remaining time, so with 4350 ms left the
                // next tick comes 350 ms later, at 4000 ms; the chain ends once no time is left or
                // the window is hidden.
                long syncDelay = timeLeft % 1000;
                long currentTime = owner.device.current_xmly_sound.getCurrPos();
                owner.currentTimeText.setText(DateUtils.formatDuration(currentTime));
                owner.playbackSeekBar.setProgress((int) currentTime);
                owner.uiHandler.postDelayed(owner.progressUpdater, syncDelay);
            }
        }
    }
}
