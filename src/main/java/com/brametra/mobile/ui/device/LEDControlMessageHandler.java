/*
 * Handler callback for the LED control screen that switches on the message code. Code 1001 ends a
 * mode query; codes 1002, 1003 and 1004 cast obj to their callback and call its result method.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * LED灯控制页面消息处理
 */
class LEDControlMessageHandler implements Handler.Callback {
	final WhiteLEDControlActivity activity;

	LEDControlMessageHandler(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {

		String errMsg = "";

		if (msg.obj instanceof String) {
			errMsg = (String) msg.obj;
		}

		switch (msg.what) {

		case 1002:
			((WhiteLedSwitchCallback) msg.obj).handleSwitchResult();
			break;

		case 1001:
			// arg1 is 0 for a successful query, which reloads the list; any other value gets a
			// toast with the error text.
			if (msg.arg1 == 0) {
				activity.loadModeList();
			} else {
				Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
			}
			break;

		case 1003:
			((WhiteLedToggleCallback) msg.obj).handleToggleResult();
			break;

		case 1004:
			((WhiteLedQueryCallback) msg.obj).handleQueryResult();
			break;

		default:
			break;
		}

		// Returning false lets the Handler still run its own handleMessage.
		return false;
	}

}
