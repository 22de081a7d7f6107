/*
 * Main-looper handler for a sensor-switch relation delete: every message hides the fragment's
 * progress view, and only what 3017 or 3018 reaches the toast of msg.obj.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ErrorToastHandler extends Handler {
	final ProgressClickListener parent;

	ErrorToastHandler(ProgressClickListener listener, Looper looper) {
		super(looper);
		parent = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		parent.owner.progress.setVisibility(View.GONE);
		switch (msg.what) {
		default:
			return;
		case 3017:
		case 3018:
		}
		Toast.makeText(parent.owner.context, msg.obj + "", Toast.LENGTH_SHORT).show();
	}
}
