/*
 * Main-looper handler for the result of a relation delete started by DeviceActionClickListener. It
 * hides the host overlay for every message and shows msg.obj as a toast only for what codes 3017
 * and 3018.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class DeviceResultHandler extends Handler {
	final DeviceActionClickListener owner;

	DeviceResultHandler(DeviceActionClickListener owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		owner.host.progressLayout.setVisibility(8);
		switch (message.what) {
		case 3017:
		case 3018:
			Toast.makeText(owner.host.context, message.obj + "", 0).show();
			break;
		}
	}
}
