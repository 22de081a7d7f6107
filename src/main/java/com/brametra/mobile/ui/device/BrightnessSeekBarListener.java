/*
 * Turns a finished brightness drag into one "adjust" command for the activity's device. The
 * activity's busy flag tells a drag by the user apart from a progress change made in code.
 */
package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final WhiteLEDControlActivity activity;

	BrightnessSeekBarListener(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Any change made in code resets busy to false, so a command is sent only when the last
		// change before release came from the user.
		activity.busy = fromUser;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A release with no user change since the last send does nothing.
		if (!activity.busy) {
			return;
		}
		activity.busy = false;
		switch (seekBar.getId()) {
		case R.id.brightness_seekBar:
			int progress = activity.brightnessSeekBar.getProgress();

			// Brightness 0 is raised to 1 on both the bar and the command, e.g. a drag down to 0
			// sends "adjust" with "1".
			if (progress == 0) {
				progress = 1;
				activity.brightnessSeekBar.setProgress(1);
			}
			CommandSender cmdSender = new CommandSender(new WhiteLedSwitchCallback(activity, activity.device));
			cmdSender.sendCommand(activity.cmdType, "adjust", progress + "", activity.device.addr_str,
					activity.device.dev_id + "", activity.device.product_code);
			activity.showLoading();
			break;
		default:
			break;
		}
	}
}
