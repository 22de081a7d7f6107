/*
 * Main-looper handler for the play-mode configuration: every message hides the progress layout.
 * what 3015 shows 配置成功 (configured), 3016 shows 配置失败 (failed), and other codes show nothing.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class ConfigResultHandler extends Handler {
	final RelativeLayout progressLayout;
	final Context context;

	ConfigResultHandler(Looper looper, RelativeLayout layout, Context context) {
		super(looper);
		progressLayout = layout;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		default:
			return;
		case 3015:
			Toast.makeText(context, "配置成功", Toast.LENGTH_SHORT).show();
			return;
		case 3016:
			Toast.makeText(context, "配置失败", Toast.LENGTH_SHORT).show();
		}
	}
}
