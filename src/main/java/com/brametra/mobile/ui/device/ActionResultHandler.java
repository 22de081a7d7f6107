/*
 * Main-looper handler that ends a relation delete: every message hides the progress layout, and
 * only what 3017 or 3018 also shows msg.obj as a short toast, where a null obj prints as "null".
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class ActionResultHandler extends Handler {
	final RelativeLayout layout;
	final Context context;

	ActionResultHandler(Looper looper, RelativeLayout layout, Context context) {
		super(looper);
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.setVisibility(View.GONE);
		switch (msg.what) {
		default:
			return;
		case 3017:
		case 3018:
			Toast.makeText(context, msg.obj + "", Toast.LENGTH_SHORT).show();
		}
	}
}
