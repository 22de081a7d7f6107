/*
 * Sends a tv command for the stored channel and device through a new CommandSender and toasts a
 * wait notice at once; TvToggleCallback reports the result via handler.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.view.MenuItemSelectListener;
import com.brametra.sdk.model.user.DumbDev;

final class TvToggleListener implements MenuItemSelectListener {
	final String channelId;
	final DumbDev dev;
	AppRuntime runtime;
	public Handler handler;

	TvToggleListener(String channelId, DumbDev dev) {
		this.channelId = channelId;
		this.dev = dev;
		this.runtime = AppRuntime.getInstance();
		// The handler binds to the constructing thread's Looper, so construct this on a thread
		// that has one.
		this.handler = new TvToggleHandler(this);
	}

	@Override
	public void onItemSelected(int groupId) {
		CommandSender commandSender = new CommandSender(
				new TvToggleCallback(this));
		commandSender.sendCommand("tv", channelId, "",
				dev.addr_str, dev.dev_id + "", dev.product_code);

		Toast.makeText(runtime.appContext, "正在打开/关闭电视，请稍候……", Toast.LENGTH_SHORT)
				.show();
	}
}
