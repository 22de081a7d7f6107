/*
 * Handles result messages for the share screen, with msg.obj as an optional text. Message 1001
 * shows the text as a toast if it is non-empty, hides progress and finishes the activity. Message
 * 1002 does the same but also clears the selected path. Message 11 hides progress and shows the
 * toast without closing. Other codes are ignored.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;

class ShareVideoHandler extends Handler {

	final ShareVideoActivity activity;

	ShareVideoHandler(ShareVideoActivity t) {
		activity = t;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		if (paramMessage.what == 1001) {
			String str = (String) paramMessage.obj;
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(activity.context, str,
						Toast.LENGTH_SHORT).show();
			}
			activity.progressLayout
					.setVisibility(View.GONE);
			activity.finish();
		} else if (paramMessage.what == 1002) {
			String str = (String) paramMessage.obj;
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(activity.context, str,
						Toast.LENGTH_SHORT).show();
			}
			activity.progressLayout
					.setVisibility(View.GONE);
			// Clearing the path before finishing matches what the cancel button does.
			AppRuntime.selectedPath = "";
			activity.finish();
		} else if (paramMessage.what == 11) {
			activity.progressLayout
					.setVisibility(View.GONE);
			String str = (String) paramMessage.obj;
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(activity.context, str,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
