/*
 * Main-looper handler for a gesture relation delete. It hides the host's progress overlay for
 * every message and shows msg.obj as a toast only for what codes 3017 and 3018.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class GestureResultHandler extends Handler {
	final GestureDeleteConfirmListener owner;

	GestureResultHandler(GestureDeleteConfirmListener owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.host.progress.setVisibility(8);
		switch (msg.what) {
		case 3017:
		case 3018:
			Toast.makeText(owner.host.context, msg.obj + "", 0)
					.show();
			break;
		}
	}
}
