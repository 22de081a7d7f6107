/*
 * Main-looper handler for relation removal started by controlDevice; it hides the progress overlay
 * for any message.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class ControlResultHandler extends Handler {
	final RelativeLayout progressLayout;
	final Context context;

	ControlResultHandler(Looper looper, RelativeLayout layout,
			Context context) {
		super(looper);
		progressLayout = layout;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		
		// 3017 and 3018 share one branch that toasts msg.obj as text; a null obj shows "null"
		// through string concatenation.
		case 3017:
		case 3018:
			Toast.makeText(context, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
