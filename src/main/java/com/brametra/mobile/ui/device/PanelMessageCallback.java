/*
 * Callback behind the fragment's handler: it unwraps the callback object carried in msg.obj and
 * lets it handle its own result on the handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

class PanelMessageCallback implements Handler.Callback {
	final ConfigureWisePanelFragment owner;

	 PanelMessageCallback(ConfigureWisePanelFragment f){
		 owner=f;		 	
		 
	 }
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			WisePanelQueryCallback queryCb = (WisePanelQueryCallback) msg.obj;
			queryCb.handleResult();
			break;
		case 1004:
		case 1005:
			WisePanelControlCallback controlCb = (WisePanelControlCallback) msg.obj;
			controlCb.handleResult();
			break;
		default:
			break;
		}
		// Returning true marks every message handled, so the Handler's own handleMessage is not
		// called.
		return true;

	}

}
