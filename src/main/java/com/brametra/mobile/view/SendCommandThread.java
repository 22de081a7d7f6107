/*
 * Sends one control command to the server on a background thread and reports the result to a
 * BoxControlHandler. The command fields are packed into JSON, Base64-encoded and sent as
 * json_data. The user, home, device, session and app identifiers go in the URL query string. A
 * zero return code posts message 5; any other code posts message 4 carrying that code.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.CommonBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.ThreadUtil;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

class SendCommandThread extends Thread {
	final BoxControl control;
	
	final String cmdType;
	
	final String cmd;
	
	final String addr;
	
	final String cmdContent;
	
	final Handler handler;
	
	SendCommandThread(BoxControl control, String cmdType, String cmd, 
			String addr, String cmdContent, Handler handler){
		super();
		this.control = control;
		this.cmdType = cmdType;
		this.cmd = cmd;
		this.addr = addr;
		this.cmdContent = cmdContent;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		
		String url = AppEnv.MOBILE_CMD_URL;		
		url += "?eventID=ctl.cmd&MOBILE=" + UserSession.getCurrentUser().mobile;
		url += "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
		url += "&HOME_ID=" + UserSession.getCurrentUser().home_id;
		url += "&APP_ID=" + AppEnv.m_app_id;
		url += "&SID=" + UserSession.getSessionId(); 
		url += "&CID=" + AppEnv.m_channel_id;

		JSONObject json_data = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			json_data.put("cmd_type", cmdType);
			json_data.put("cmd", cmd);
			json_data.put("addr", addr);
			json_data.put("cmd_content", cmdContent);
			String json_data_str 
				= Base64Codec.encode(json_data.toString());
			AppLogger.debug("BoxControl", "BASE64 , json_data_str = " + json_data_str);
			json.put("json_data", json_data_str);
		} catch(Exception e) {
			e.printStackTrace();
		}
		int ret = CommonBiz.getRetCode(url, json);
		AppLogger.debug("BoxControl", "play_command() ret = " + ret );
		if(ret==0) {
			handler.sendEmptyMessage(5);
			// After a successful wise_tv command, the cached power flag of the centre device is
			// inverted and a device refresh is broadcast. Other command types change no local
			// state.
			if(cmdType.equals("wise_tv")) {
				WiseDevMgr.getCenterDev().isPowerOn = !(WiseDevMgr.getCenterDev().isPowerOn);
				DeviceManager.notifyDeviceRefresh();
			}
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 4;
			msg.obj = ret;
			handler.sendMessage(msg);
		}
	}
}
