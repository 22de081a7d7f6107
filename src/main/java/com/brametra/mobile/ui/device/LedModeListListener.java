/*
 * Adapter listener for the LED mode list. Add opens the add dialog. Selecting a mode moves both
 * seek bars to the mode's stored values and sends them to the device. Delete start and delete
 * result are moved onto the UI thread through uiHandler as LedDismissTask and LedModeResultTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.dumb_dev.LEDMode;

class LedModeListListener implements LedModeAdapterListener {
    final TempAdjustingLEDControlActivity activity;

    LedModeListListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClicked() {
        activity.showAddModeDialog();
    }

    @Override
    public void onModeSelected(int index) {

        LEDMode mode = (LEDMode) activity.modeAdapter.getItem(index);

        int color_temp = mode.led_temp;
        int brightness = mode.led_w;

        // Brightness comes from led_w and temperature from led_temp, and both are sent as stored.
        // For example, led_w 80 and led_temp 30 send "80,30".
        activity.brightnessSeekBar.setProgress(brightness);
        activity.colorTempSeekBar.setProgress(color_temp);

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

        activity.showProgress();
    }

    @Override
    public void onDeleteResult(boolean success, String msg) {
        activity.uiHandler.post(new LedModeResultTask(this, success, msg));
    }

    @Override
    public void onDeleteStart() {
        activity.uiHandler.post(new LedDismissTask(this));
    }

}
