/*
 * Toggle click handler of the info screen. It picks open or close from the current status and
 * stores a new CommandSender with that target on the screen. It signals the update, then sends the
 * general command.
 */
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
		// Status 0 makes the click open; any other value, e.g. 1, makes it close.
		boolean changeTo = activity.b.switch_status == 0;
		// The target is fixed in the callback now, so the result sets the status that was
		// requested.
		activity.o = new CommandSender(new SwitchResultCallback(this, changeTo));
		activity.postUpdate();
		activity.o.sendCommand("general",
				changeTo ? "open" : "close",
				null,
				activity.b.addr_str,
				"" + activity.b.dev_id,
				activity.b.product_code);
	}
}
