package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

/**
 * 开关点击listener
 */
class SwitchToggleClickListener implements View.OnClickListener
{
	
	final DumbDevInfoActivity activity;
	
	SwitchToggleClickListener(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	@Override public void onClick(View v)
	{
		boolean changeTo = activity.dev.switch_status == 0;
		activity.deviceCommand = new CommandSender(new SwitchResultCallback(this, changeTo));
		activity.postUpdate();
		activity.deviceCommand.sendCommand("general",
				changeTo ? "open" : "close",
				null,
				activity.dev.addr_str,
				"" + activity.dev.dev_id,
				activity.dev.product_code);
	}
}
