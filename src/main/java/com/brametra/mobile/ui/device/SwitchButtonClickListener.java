/*
 * On a tap of the switch button, sends an open or close command for the LED device, chosen from
 * its current switch status. A toggle callback handles the reply, and loading is shown until then.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import org.ixvarex.env.app.log.AppLogger;

class SwitchButtonClickListener implements View.OnClickListener {
	final WhiteLEDControlActivity activity;

	SwitchButtonClickListener(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppLogger.debug("LEDColorControlActivity", "onClick() !!! ");

		switch (v.getId()) {
		case R.id.btn_switch: {
			AppLogger.debug("LEDColorControlActivity", "onClick() m_dump_dev : " + activity.device);
			CommandSender cmdSender = new CommandSender(new WhiteLedToggleCallback(activity, activity.device));
			// Status 1 counts as on and sends "close"; any other value, such as 0, sends "open".
			if (activity.device.switch_status == 1) {
				cmdSender.sendCommand(activity.cmdType, "close", "", activity.device.addr_str,
						activity.device.dev_id + "", activity.device.product_code);
			} else {
				cmdSender.sendCommand(activity.cmdType, "open", "", activity.device.addr_str,
						activity.device.dev_id + "", activity.device.product_code);
			}
			
			activity.showLoading();
			break;
		}
		default:
			break;
		}
	}
}
