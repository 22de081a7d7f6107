/*
 * Listens to both LED seek bars and sends one adjust command when a user drag ends. The command
 * carries brightness and color temperature as a comma-joined pair. The activity's shared busy flag
 * links the callbacks: onProgressChanged sets it from fromUser, and onStopTrackingTouch acts only
 * if it is set, then clears it so one drag sends one command. Progress set in code arrives with
 * fromUser false, which clears the flag.
 */
package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

class LedBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TempAdjustingLEDControlActivity activity;

    LedBrightnessSeekListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //seekbar发生改变
        activity.busy = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //滑动结束
        if (activity.busy) {


            activity.busy = false;

            activity.showProgress();

            // Both bars are read even though only one moved, because each command carries both
            // values.
            int brightness = activity.brightnessSeekBar.getProgress();
            int color_temp = activity.colorTempSeekBar.getProgress();

            if (seekBar.getId() == R.id.brightness_seekBar) {

                // A zero reading is raised to 1 and written back to the bar, so this path does not
                // send 0. For example, brightness 0 with temperature 40 sends "1,40".
                if (brightness == 0) {
                    brightness = 1;
                    activity.brightnessSeekBar.setProgress(1);
                }

                new CommandSender(
                        new LedPowerControlCallback(activity, activity.dumbDev)
                ).sendCommand(
                        activity.cmdType,
                        "adjust",
                        brightness + "," + color_temp,
                        activity.dumbDev.addr_str,
                        activity.dumbDev.dev_id + "",
                        activity.dumbDev.product_code
                );
            } else if (seekBar.getId() == R.id.color_temperature_seekBar) {

                if (color_temp == 0) {
                    color_temp = 1;
                    activity.colorTempSeekBar.setProgress(1);
                }

                new CommandSender(
                        new LedPowerControlCallback(activity, activity.dumbDev)
                ).sendCommand(
                        activity.cmdType,
                        "adjust",
                        brightness + "," + color_temp,
                        activity.dumbDev.addr_str,
                        activity.dumbDev.dev_id + "",
                        activity.dumbDev.product_code
                );
            }
        }
    }
}
