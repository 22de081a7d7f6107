/*
 * Dispatches results for HealthHistoryDataActivity. Code 0 hands the message to the activity, and
 * code 3 hides progress and shows the empty view with the query error text for dataType. Code 1001
 * reports a failed delete, and code 1002 hides progress, toasts obj and clears changed.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class HealthHistoryHandler extends Handler {

	final HealthHistoryDataActivity activity;

	HealthHistoryHandler(HealthHistoryDataActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String str = "";
		// When obj is not a String, str stays empty, so onDeleteFailed and the toast check both
		// receive an empty string.
		if (msg.obj instanceof String) {
			str = (String) msg.obj;
		}
		switch (msg.what) {
		case 0:
			activity.handleMessage(msg);
			break;
		case 3:
			activity.setProgressVisible(false);
			activity.showEmptyView(true, activity.getQueryErrorMsg(activity.dataType));
			break;
		case 1001:
			activity.onDeleteFailed(str);
			break;
		case 1002:
			activity.setProgressVisible(false);
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(activity.hostActivity, str, Toast.LENGTH_SHORT).show();
			}
			activity.changed = false;
			break;
		default:
			break;
		}
	}
}
