/*
 * Shows a short toast for slot A binding results: 3019 reports success, and 3020 reports failure
 * with BindUserThread's message text appended in parentheses. Other codes are ignored.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserAResultHandler extends Handler{
	final  BloodPressureMonitorPopWin owner;
	
	UserAResultHandler(BloodPressureMonitorPopWin owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 3019:
			Toast.makeText(owner.context, "用户A设置成功", Toast.LENGTH_SHORT).show();
            break;           
		case 3020:
			Toast.makeText(owner.context, "用户A设置失败("+msg.obj+")", Toast.LENGTH_SHORT).show();
            break;
		default:
			break;
		}
    }
}
