/*
 * Completes a shared-device acceptance once a room is chosen: it shows loading and asks the owner
 * to add the device by the message's trans_id and dev_name at that location.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Looper;

import com.brametra.sdk.model.user.ShareMsg;

class ShareLocationListener implements LocationSelectListener {
	final DeviceCenterAdapter owner;
	final ShareMsg msg;
	final Context context;
	
	ShareLocationListener(DeviceCenterAdapter owner, ShareMsg msg, Context context) {
		this.owner = owner;
		this.msg = msg;
		this.context = context;
	}
	
	@Override
	public void onLocationSelected(String location) {
		DeviceCenterFragment.showLoading();
		// AddDeviceHandler is bound to the main looper, so its messages are handled on the UI
		// thread whatever thread startAsync reports from.
		owner.startAsync(msg.trans_id, location, msg.dev_name, new AddDeviceHandler(this, Looper.getMainLooper(), location));
	}
}
