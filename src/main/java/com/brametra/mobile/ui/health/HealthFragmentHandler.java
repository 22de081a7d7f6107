/*
 * Main-looper handler for HealthFragment errors. On code 3 it toasts obj when that string is
 * non-empty and then hides the loading tip, and it ignores other codes.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class HealthFragmentHandler extends Handler {

	final HealthFragment fragment;

	HealthFragmentHandler(HealthFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			String msgStr = (String) msg.obj;
			if (!TextUtils.isEmpty(msgStr)) {
				Toast.makeText(fragment.context, msgStr, Toast.LENGTH_SHORT).show();
			}
			fragment.setTipLayoutVisible(false);
			break;
		default:
			break;
		}
	}
}
