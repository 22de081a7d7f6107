/*
 * Handler for HealthRecordActivity. Code 0 goes to handleRefresh, and code 3 toasts a non-empty
 * message string and hides the progress layout; other codes are ignored.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class HealthRecordHandler extends Handler {

	final HealthRecordActivity activity;

	HealthRecordHandler(HealthRecordActivity activity) {
		// Binds to the looper of the thread that creates it.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.handleRefresh(msg);
			break;
		case 3:
			String msgStr = (String) msg.obj;
			if (!TextUtils.isEmpty(msgStr)) {
				Toast.makeText(activity.context, msgStr, Toast.LENGTH_SHORT).show();
			}
			activity.progressLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
