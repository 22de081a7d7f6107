/*
 * Tracks the curtain position seek bar and, when a user drag ends, sends an adjust command with
 * the last position and shows loading.
 */
package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.brametra.mobile.device.CommandSender;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final WiseCurtainControlActivity activity;

    SpeedSeekBarListener(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // running is true only when the latest change came from the user, so releasing the bar
        // after a programmatic change sends nothing.
        activity.position = progress;
        activity.running = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.running) {
            // Clearing the flag first stops one drag from sending twice; for example, a drag to 40
            // sends "adjust:40".
            activity.running = false;
            CommandSender adjustRequest = new CommandSender(new CurtainCommandCallback(activity, "adjust", activity.device));
            adjustRequest.sendCommand("general", "adjust", "adjust:" + activity.position, activity.device.addr_str,
                    "" + activity.device.dev_id, activity.device.product_code);

            activity.showLoading();
        }
    }
}
