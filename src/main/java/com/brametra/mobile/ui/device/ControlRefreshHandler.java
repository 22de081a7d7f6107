/*
 * Main-looper handler for results of binding a key from the device picker; it hides the progress
 * overlay and, on success, broadcasts a data refresh before toasting the message text.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;

final class ControlRefreshHandler extends Handler {
	final RelativeLayout progressLayout;
	final Context context;

	ControlRefreshHandler(Looper looper, RelativeLayout layout,
			Context context) {
		super(looper);
		progressLayout = layout;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 3015:
			// Code 3015 has no break: after the broadcast it continues into 3016, so success and
			// failure both toast msg.obj.
			Intent intent = new Intent(
					"com.brametra.data.refresh");

			intent.putExtra("data_type", "data_refresh_user_control");
			// Sent through the application context with data_type data_refresh_user_control; the
			// fragment's DataRefreshReceiver listens for this action.
			AppRuntime.getInstance().appContext
					.sendBroadcast(intent);
		case 3016:
			Toast.makeText(context, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
