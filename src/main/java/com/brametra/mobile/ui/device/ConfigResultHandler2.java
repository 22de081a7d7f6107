/*
 * Main-looper handler that reports the outcome of binding a key to a device from ControlDialog.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class ConfigResultHandler2 extends Handler {
	final RelativeLayout progressLayout;
	final Context context;

	ConfigResultHandler2(Looper looper, RelativeLayout layout,
			Context context) {
		super(looper);
		progressLayout = layout;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// The overlay is hidden for every message, including unknown codes, before any toast is
		// shown.
		progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		// 3015 toasts success and 3016 toasts failure; any other code only hides the overlay.
		case 3015:
			Toast.makeText(context, "配置成功", Toast.LENGTH_SHORT).show();
			break;
		case 3016:
			Toast.makeText(context, "配置失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
