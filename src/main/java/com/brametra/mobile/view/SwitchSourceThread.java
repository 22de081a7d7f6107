/*
 * Posts a prepared source-switch request in the background. A zero code sends message 6 with text
 * naming sourceName; any other code sends an empty message 4.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.biz.CommonBiz;
import com.brametra.sdk.util.ThreadUtil;
import org.json.JSONObject;

class SwitchSourceThread extends Thread {
	final BoxControl control;
	
	final Handler handler;
	
	final String url;
	
	final JSONObject body;
	
	final String sourceName;
	
	SwitchSourceThread(BoxControl control, Handler handler,
			String url, JSONObject body, String sourceName){
		super();
		this.control = control;
		this.handler = handler;
		this.url = url;
		this.body = body;
		this.sourceName = sourceName;
	}
	
	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		int ret = CommonBiz.getRetCode(url, body);
		Message msg = handler.obtainMessage();
		if(ret==0) {
			msg.what = 6;
			msg.arg1=-1;
			msg.obj = "切换片源到  "+sourceName;
			handler.sendMessage(msg);
		} else {
			// No code travels with this message, so BoxControlHandler shows its generic failure
			// text with ret=-1.
			handler.sendEmptyMessage(4);
		}
	}
}
