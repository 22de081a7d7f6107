/*
 * Routes messages for the channel detail page by their what code. Code 0 goes to the channel-info
 * handler, 3 to the video error handler, 2001 to 2004 to the like-result handler, and 2005 to 2008
 * to the video and channel removal handlers. Codes 4 and 5 only toast a String payload; any other
 * code is ignored.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class ChannelDetailHandler extends Handler {

	final ChannelDetailActivity activity;

	ChannelDetailHandler(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 按消息类型分发给频道详情页处理
		if (msg.what == 0) {
			activity.onChannelInfoLoaded(msg);

		} else if (msg.what == 3) {
			activity.onVideoInfoError(msg);

		} else if (msg.what == 5) {

			// A null or non-String obj leaves err empty, so no toast appears; code 4 below follows
			// the same rule.
			String err = "";
			if (msg.obj != null && msg.obj instanceof String) {
				err = (String) msg.obj;
			}
			if (!TextUtils.isEmpty(err)) {
				Toast.makeText(activity.hostActivity, err, Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 4) {
			
			String err = "";
			if (msg.obj != null && msg.obj instanceof String) {
				err = (String) msg.obj;
			}
			if (!TextUtils.isEmpty(err)) {
				Toast.makeText(activity.hostActivity, err, Toast.LENGTH_SHORT).show();
			}			
		} else if (msg.what == 2001
				|| msg.what == 2002
				|| msg.what == 2003
				|| msg.what == 2004) {

			activity.onFavActionResult(msg);

		} else if (msg.what == 2005
				|| msg.what == 2006) {
			activity.onRemoveVideoResult(msg);

		} else if (msg.what == 2007
				|| msg.what == 2008) {
			activity.onRemoveChannelResult(msg);
		}
	}

}
