/*
 * Refreshes the speaker hub's time label and seek bar from the current sound, then reposts
 * activity.progressUpdater. It stops when no sound is set, the activity is destroyed, or no time
 * is left.
 */
package com.brametra.mobile.ui.device;

import org.ixvarex.timeutil.DateUtils;

class PlaybackProgressUpdater2 implements Runnable {
    final SpeakerHubControlActivity activity;

    PlaybackProgressUpdater2(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {


        if (activity.wiseDev.current_xmly_sound != null && !activity.destroyed) {
            long time_left = activity.wiseDev.current_xmly_sound.getTimeLeftMillis();
            if (time_left > 0) {
                // The delay is time_left modulo 1000. For example, 4250 ms left waits 250 ms, so
                // the next run lands on a whole second.
                long next_update = time_left % 1000;
                long curr_pos = activity.wiseDev.current_xmly_sound.getCurrPos();

                activity.currentTimeView.setText(DateUtils.formatDuration(curr_pos));
                activity.progressSeekBar.setProgress((int) curr_pos);

                //在剩余时间的下一个整秒处再次刷新
                activity.playbackHandler.postDelayed(activity.progressUpdater, next_update);
            }
        }


    }
}
