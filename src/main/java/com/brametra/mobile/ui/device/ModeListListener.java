/*
 * Listener for the LED mode list. The add entry opens the add-mode dialog, selecting a mode
 * applies that mode's brightness to the device, and delete start and result are forwarded to the
 * activity's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.dumb_dev.LEDMode;

class ModeListListener implements LedModeAdapterListener {
    final DimmingLEDControlActivity activity;

    ModeListListener(DimmingLEDControlActivity listener) {
        super();
        activity = listener;
    }

    @Override
    public void onAddClicked() {
        activity.showAddModeDialog();
    }

    @Override
    public void onModeSelected(int position) {
        LEDMode mode = (LEDMode) activity.modeAdapter.getItem(position);
        // The mode's led_w value is used as the brightness. Setting the bar programmatically marks
        // the change as not user-driven, so BrightnessSeekListener does not send a second command.
        int brightness = mode.led_w;
        activity.brightnessSeekBar.setProgress(brightness);
        CommandSender sender = new CommandSender(new SwitchOnCallback(activity, activity.device));
        sender.sendCommand(activity.cmdType, "adjust", "" + brightness, activity.device.addr_str,
                "" + activity.device.dev_id, activity.device.product_code);
        activity.showProgress();
    }

    @Override
    public void onDeleteStart() {
        // This is posted rather than called directly, so showProgress runs on the handler's thread
        // regardless of which thread reports the delete.
        activity.handler.post(new StartLoadingTask(this));
    }

    @Override
    public void onDeleteResult(boolean result, String message) {
        activity.handler.post(new ModeErrorTask(this, result, message));
    }
}
