/*
 * Shows a short toast with the message text for codes 2001 to 2004 on the given looper, which
 * VideoListAdapter sets to the main looper. Other codes and empty text are ignored.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class ToastHandler2 extends Handler {
	
	final VideoListAdapter adapter;

	ToastHandler2(VideoListAdapter videoListAdapter, Looper mainLooper) {
		super(mainLooper);
		adapter = videoListAdapter;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 2001
				|| msg.what == 2002
				|| msg.what == 2004
				|| msg.what == 2003) {
			// msg.obj is cast to String, so these codes must carry either a String or null.
			String text = (String) msg.obj;
			if (!TextUtils.isEmpty(text)) {
				Toast.makeText(adapter.context, text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
