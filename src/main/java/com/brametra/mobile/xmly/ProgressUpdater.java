/*
 * A self-rescheduling tick that copies the current sound's position into the playback seek bar.
 * updateView starts it only while the status is 1, and it stops once no time is left or no sound
 * is set.
 */
package com.brametra.mobile.xmly;

class ProgressUpdater implements Runnable {
    final XmlyBaseActivity activity;

    ProgressUpdater(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void run() {
        if (activity.wiseDev.current_xmly_sound != null) {
            long timeLeftMillis = activity.wiseDev.current_xmly_sound.getTimeLeftMillis();
            long period;

            if (timeLeftMillis > 0) {
                // The delay is the sub-second remainder of the time left: 3250 left gives 250, so
                // the next tick comes when 3000 remain.
                period = timeLeftMillis % 1000;//每秒一次
                long currPos = activity.wiseDev.current_xmly_sound.getCurrPos();
                activity.progressSeekBar.setProgress((int) currPos);
                activity.handler.postDelayed(activity.progressRunnable, period);
            }
        }
    }
}
