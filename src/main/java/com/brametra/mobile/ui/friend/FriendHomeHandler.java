/*
 * Handles messages for FriendHomeActivity on the looper of the thread that created it. For what 4
 * or 5 it shows obj as a short toast when that string is non-empty, then hides the progress
 * display; other codes are ignored.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Activity的消息处理器。
 *
 */
class FriendHomeHandler extends Handler {

	final FriendHomeActivity activity;

	FriendHomeHandler(FriendHomeActivity activity) {	
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 4) {
			String val = (String) msg.obj;
			if (!TextUtils.isEmpty(val)) {
				Toast.makeText(activity.hostActivity, val, Toast.LENGTH_SHORT)
						.show();
			}
			activity.showProgress(false);
		}
		if (msg.what == 5) {
			String val = (String) msg.obj;
			if (!TextUtils.isEmpty(val)) {
				Toast.makeText(activity.hostActivity, val, Toast.LENGTH_SHORT)
						.show();
			}
			activity.showProgress(false);
		}
	}
}
