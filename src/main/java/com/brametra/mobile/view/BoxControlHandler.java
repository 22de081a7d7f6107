/*
 * Turns result codes from SendCommandThread and SwitchSourceThread into toasts on the control's
 * context. After any message, it calls the listener's onCancel if a listener is set.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brametra.sdk.model.constant.AppErr;
import org.ixvarex.env.app.log.AppLogger;

class BoxControlHandler extends Handler {
	final BoxControl control;
	
	BoxControlHandler(BoxControl control){
		super();
		this.control = control;
	}
	
	@Override
	public void handleMessage(Message msg) {
		AppLogger.debug("BoxControl", "handleMessage() begin");
		if(msg.what == 4) {
			// A missing obj, such as the empty message 4 that SwitchSourceThread sends, leaves ret
			// at -1 and gives the generic text with (ret=-1). Code 140 shows AppErr's text
			// instead.
			int ret = -1;
			if(msg.obj != null) {
				ret = (Integer)msg.obj;
			}
			if(140 == ret) {
				Toast.makeText(control.context, AppErr.getErrStr(ret), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(control.context, "发送指令不成功，请稍后再试！  \n(ret="+ret+")", Toast.LENGTH_SHORT).show();			
			}
		} else if(msg.what == 5) {
			Toast.makeText(control.context, control.message, Toast.LENGTH_SHORT).show();			
		} else if(msg.what == 6) {
			String sr = (String)msg.obj;
			Toast.makeText(control.context, sr, Toast.LENGTH_SHORT).show();			
		}
		if(control.listener!=null){
			control.listener.onCancel();
		}
	}
}
