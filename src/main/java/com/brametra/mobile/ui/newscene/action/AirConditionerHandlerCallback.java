/*
 * Runs on the handler's thread and, for message 1002, hands the PreviewResultCallback carried in
 * msg.obj its showResult step. Returning false lets the Handler's own handleMessage run as well.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Message;

class AirConditionerHandlerCallback implements Handler.Callback {
	final AirConditionerActionFragment fragment;
	AirConditionerHandlerCallback(AirConditionerActionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1002) {
			PreviewResultCallback callback = (PreviewResultCallback)msg.obj;
			callback.showResult();
		}
		
		return false;
	}
}
