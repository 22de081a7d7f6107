/*
 * Sends an open command for one DumbDev synchronously and brackets it with loading show and hide
 * posts to the owner's handler. The callback fires only when the result reports is_ok; on failure
 * it is not called, and the loading indicator is still hidden.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.callback.Callback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 设备开关
 */
class OpenDeviceTask implements Runnable {
	final DeviceCenterAdapter owner;
	final DumbDev dev;
	final Callback callback;
	
	OpenDeviceTask(DeviceCenterAdapter owner, DumbDev dev, Callback callback) {
		this.owner = owner;
		this.dev = dev;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Lowers this thread's priority, because the sync command blocks the thread that runs this
		// task.
		ThreadUtil.lowerThreadPriority();
		this.owner.handler.post(new ShowLoadingRunnable(this));
		// Blocks until the result returns; the device is addressed by addr_str, dev_id_str and
		// product_code.
		BizRet bizRet = CommandSender.sendCommandSync("general", "open", "", this.dev.addr_str, this.dev.dev_id_str, this.dev.product_code);
		this.owner.handler.post(new HideLoadingRunnable(this));
		// onDone runs on this task's thread, not through the handler, so UI work in a callback
		// needs its own posting.
		if (bizRet.is_ok()) {
			this.callback.onDone();
		}
	}
}
