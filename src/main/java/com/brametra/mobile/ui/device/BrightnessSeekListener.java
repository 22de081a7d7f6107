/*
 * Sends the brightness seek bar's value to the device as an "adjust" command once a user drag
 * ends. SwitchOnCallback handles the reply.
 */
package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DimmingLEDControlActivity activity;

    BrightnessSeekListener(DimmingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records whether the latest change came from the user. Programmatic setProgress calls,
        // such as mode selection or a status query, report false, so they never send a command.
        activity.seeking = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resetting the flag here means a later touch sends only if it moves the thumb again; a
        // touch that changes nothing sends nothing.
        if (activity.seeking) {
            activity.seeking = false;
        } else {
            return;
        }

        if (seekBar.getId() == R.id.brightness_seekBar) {
            int brightness = activity.brightnessSeekBar.getProgress();
            // brightness 0 is not sent; the lowest level is 1
            if (brightness == 0) {
                brightness = 1;
                activity.brightnessSeekBar.setProgress(1);
            }

            CommandSender sender = new CommandSender(new SwitchOnCallback(activity, activity.device));
            sender.sendCommand(activity.cmdType, "adjust", ""
                    + brightness, activity.device.addr_str, ""
                    + activity.device.dev_id, activity.device.product_code);
            // The progress indicator stays up until SwitchOnCallback.handleResult hides it,
            // whether the command succeeds or fails.
            activity.showProgress();
        }
    }
}
