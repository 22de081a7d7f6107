/*
 * Shows a short toast for slot B binding results: 3019 reports success, and 3020 reports failure
 * with BindUserThread's message text appended in parentheses. Other codes are ignored.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserBResultHandler extends Handler {
	final BloodPressureMonitorPopWin owner;
	
	UserBResultHandler(BloodPressureMonitorPopWin owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 3019:
			Toast.makeText(owner.context, "用户B设置成功", Toast.LENGTH_SHORT).show();
            break;           
		case 3020:
			Toast.makeText(owner.context, "用户B设置失败("+msg.obj+")", Toast.LENGTH_SHORT).show();
            break;
		default:
			break;
		}
    }
}
