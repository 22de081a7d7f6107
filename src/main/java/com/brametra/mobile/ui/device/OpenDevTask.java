/*
 * Background task that sends a synchronous "open" command for the info screen's device and runs a
 * callback only on success.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.callback.Callback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class OpenDevTask implements Runnable
{
	final DumbDevInfoActivity activity;

	final Callback            callback;

	OpenDevTask(DumbDevInfoActivity a, Callback c)
	{
		activity = a;
		callback = c;
	}

	@Override public void run()
	{
		// Lowers the priority of the running thread, so this is meant to run off the UI thread.
		ThreadUtil.lowerThreadPriority();

		// postUpdate before and postRefresh after bracket the blocking send, so both run even when
		// the command fails.
		activity.postUpdate();
		BizRet r = CommandSender.sendCommandSync("general",
		        "open",
		        "",
		        activity.b.addr_str,
		        activity.b.dev_id_str,
		        activity.b.product_code);
		activity.postRefresh();

		// A failed command returns quietly; the callback is not called.
		if (r.is_ok()) callback.onDone();
	}
}
