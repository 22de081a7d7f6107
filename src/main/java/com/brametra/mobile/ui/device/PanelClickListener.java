/*
 * Single click listener shared by the panel's two switch images and two channel name labels,
 * dispatching on view id.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

class PanelClickListener implements View.OnClickListener {
	final ConfigureWisePanelFragment owner;

	 PanelClickListener(ConfigureWisePanelFragment f){
		 owner=f;		 	
		 
	 }
	@Override
	public void onClick(View v) {
		String cmd;
		switch (v.getId()) {

		case R.id.btn_reverse_switch1:
			AppLogger.debug("ConfigureWisePanelFragment",
					"onClick() btn_reverse_switch1   ");
			// The command asks for the opposite of the cached state: with switch1On true it sends
			// "no_1:0", otherwise "no_1:1"; this listener only reads the flag.
			if (owner.switch1On) {
				cmd = "no_1:0";
			} else {
				cmd = "no_1:1";
			}

			// 发送开关指令
			new CommandSender(
					new WisePanelControlCallback(
							owner,1004, owner.device))
					.sendCommand("general", "control", cmd,
							owner.device.addr_str,
							owner.device.dev_id + "",
							owner.device.product_code);
			// The overlay is shown right after the send call.
			ViewUtil.setVisibilityIfChanged(owner.progressLayout, View.VISIBLE);

			break;
		case R.id.btn_reverse_switch2:
			AppLogger.debug("ConfigureWisePanelFragment",
					"onClick() btn_reverse_switch2   ");
			if (owner.switch2On) {
				cmd = "no_2:0";
			} else {
				cmd = "no_2:1";
			}

			// 发送开关指令
			new CommandSender(
					new WisePanelControlCallback(
							owner,1005, owner.device))
							.sendCommand("general", "control", cmd,
									owner.device.addr_str,
									owner.device.dev_id + "",
									owner.device.product_code);
			ViewUtil.setVisibilityIfChanged(owner.progressLayout, View.VISIBLE);

			break;
		// Labels open the rename dialog for channel 1 or 2, the same indexes used by
		// getChannelName.
		case R.id.tv_channel_1_name:
			owner.showRenameDialog(1);
			break;
		case R.id.tv_channel_2_name:
			owner.showRenameDialog(2);
			break;

		default:
			break;
		}
	}
}
