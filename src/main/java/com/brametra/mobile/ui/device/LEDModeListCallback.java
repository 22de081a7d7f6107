/*
 * Reacts to the LED mode list. The add item opens the add dialog, and selecting a mode applies its
 * white brightness to both the bar and the device. Delete start and delete result are posted to
 * the activity's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.dumb_dev.LEDMode;

class LEDModeListCallback implements LedModeAdapterListener {
	final WhiteLEDControlActivity activity;

	LEDModeListCallback(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddClicked() {
		activity.showAddModeDialog();
	}

	@Override
	public void onModeSelected(int pos) {
		// The mode's led_w is both shown on the brightness bar and sent as the "adjust" argument,
		// e.g. led_w 40 sends "40".
		LEDMode item = (LEDMode) activity.modeAdapter.getItem(pos);

		activity.brightnessSeekBar.setProgress(item.led_w);

		CommandSender cmdSender = new CommandSender(new WhiteLedSwitchCallback(activity, activity.device));
		cmdSender.sendCommand(activity.cmdType, "adjust", item.led_w + "", activity.device.addr_str,
				activity.device.dev_id + "", activity.device.product_code);
		activity.showLoading();
	}

	@Override
	public void onDeleteStart() {
		activity.handler.post(new HideDialogRunnable(this));
	}

	@Override
	public void onDeleteResult(boolean success, String errMsg) {
		activity.handler.post(new ResultToastRunnable(this, success, errMsg));
	}
}
