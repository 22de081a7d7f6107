/*
 * Handler callback for SecuritySetActivity that reacts only to message 1004, by hiding the
 * progress layout and showing msg.obj in a toast. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.brametra.mobile.ui.security;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SetActivityHandler implements Handler.Callback {	
	final SecuritySetActivity activity;
	
	SetActivityHandler(SecuritySetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1004:
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, 
					"修改配置数据出错:"+msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}
}
