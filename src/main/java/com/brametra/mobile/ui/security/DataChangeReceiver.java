/*
 * Broadcast receiver registered by SecurityMgr.init that turns data-change pushes into the
 * security active flag.
 */
package com.brametra.mobile.ui.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class DataChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.brametra.data.change")) {
			String json = intent.getStringExtra("json_str");
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject msg = new JSONObject(json);
					String cmd = msg.getString("cmd");
					// Only an update.status command for scene type 9 changes the flag: status 1
					// sets it active, and any other status clears it.
					if ("update.status".equals(cmd)) {
						JSONObject json2 = msg.getJSONObject("cmd_content");
						if (json2.getInt("scene_type") == 9) {
		    				SecurityMgr.setActive(json2.getInt("status") == 1);
						}
					}
				} catch(Exception e) {
					AppLogger.error("SecurityMgr", "处理PUSH通知出错了"+e);
				}
			}
		}
	}
}
