/*
 * Sends one request that binds a device channel to a controlling device within a scene, on a
 * background thread, and reports the outcome to the caller's Handler. run builds a URL that
 * carries the session user and app identifiers, puts the binding fields in a JSON body and posts
 * both through CommonBiz.getRetCode. It then sends message 3015 when the code is 0 and 3016
 * otherwise.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.CommonBiz;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

import org.json.JSONObject;

final class RelationBindTask extends Thread {
	
	final DumbDev device;
	final int channel;
	final DumbDev ucDevice;
	final String param;
	final String sceneId;
	final Handler handler;

	RelationBindTask(DumbDev device, int channel, DumbDev ucDevice, String param, String sceneId, Handler handler) {
		this.device = device;
		this.channel = channel;
		this.ucDevice = ucDevice;
		this.param = param;
		this.sceneId = sceneId;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		
		String home_id = UserSession.getUser().home_id;
		String url = AppEnv.DUMP_DEV_URL + "?eventID=set.cr_autosvc&MOBILE="
				+ UserSession.getUser().mobile + "&HOME_ID=" + home_id;
		url += "&APP_ID=" + AppEnv.m_app_id;
		url += "&SID=" + UserSession.getSessionId();
		url += "&CID=" + AppEnv.m_channel_id;

		AppLogger.debug("RelationDevMgr", url);
		JSONObject obj = new JSONObject();
		try {
			obj.put("mobile", UserSession.getUser().mobile);
			obj.put("dev_id", this.device.dev_id);
			obj.put("dev_addr", this.device.addr_str);
			obj.put("dev_channel", this.channel);
			// ucDevice is optional; when it is null, no uc_id key is sent.
			if (null != this.ucDevice) {
				// Devices for which DumbDevType.isWiseDev is true are sent by their string id, all
				// others by their numeric dev_id.
				if (DumbDevType.isWiseDev(this.ucDevice.dev_type)) {
					obj.put("uc_id", this.ucDevice.dev_id_str);
				} else {
					obj.put("uc_id", this.ucDevice.dev_id);
				}
			}
			// param travels Base64-encoded inside the JSON body.
			obj.put("param", Base64Codec.encode(this.param));
			obj.put("uc_scene_id", this.sceneId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		int ret = CommonBiz.getRetCode(url, obj);
		// Only a return code of 0 counts as success; any other code, such as 5, is put into the
		// failure text so the screen can show it.
		if(ret==0) {
			// The message comes from the handler's pool and is delivered on the handler's own
			// thread, not on this worker thread.
			final Message msg = this.handler.obtainMessage();
			msg.what = 3015;
			msg.obj = "关联成功";
			this.handler.sendMessage(msg);
		}
		else {
			final Message msg = this.handler.obtainMessage();
			msg.what = 3016;
			msg.obj = "关联出现问题("+ret+")！";
			this.handler.sendMessage(msg);
		}
	}

}
