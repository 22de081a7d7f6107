/*
 * Runs on the handler's thread and, for message 1002, calls showResult on the ControlCallback in
 * msg.obj; returning false lets the Handler's own handleMessage run too.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Message;

class CurtainHandlerCallback implements Handler.Callback {
	
	final CurtainActionFragment fragment;
	
	CurtainHandlerCallback(CurtainActionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1002:
			ControlCallback callback = (ControlCallback)msg.obj;
			callback.showResult();
			break;
		}
		
		return false;
	}
}
