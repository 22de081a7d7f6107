/*
 * Sends a whole set of device relations for one scene in a single set.crs request. The outcome is
 * stored in a BizRet shared with the starting thread, which waits with join, so the fields are
 * written before it reads them. Code 0 means success, and any nonzero server code becomes 152 with
 * the server code kept in the message.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.CommonBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

// 设置场景关联
final class SetSceneRelationsThread extends Thread {
	final String sceneId;
	final String ucId;
	/**
	 * Untyped list; each element is cast to RelationDev while the body is built.
	 */
	final List relations;
	final BizRet ret;

	SetSceneRelationsThread(String sceneId,String ucId,List rels, BizRet result) {
		this.sceneId = sceneId;
		this.ucId = ucId;
		relations = rels;
		ret = result;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		String HOME_ID = UserSession.getUserInfo().home_id;

		StringBuffer url = new StringBuffer();
		url.append(AppEnv.DUMP_DEV_URL + "?eventID=set.crs");
		url.append("&MOBILE=").append(UserSession.getUserInfo().mobile);
		url.append("&HOME_ID=").append(HOME_ID);
		url.append("&APP_ID=").append(AppEnv.m_app_id);
		String sid = UserSession.getSessionId();
		url.append("&SID=").append(sid);
		url.append("&CID=").append(AppEnv.m_channel_id);

		String complete_url = url.toString();
		// The session id is masked before the URL is logged.
		AppLogger.debug("RelationDevMgr", complete_url.replace("&SID=" + sid, "&SID=***"));

		JSONObject json = new JSONObject();
		try {
			json.put("mobile", UserSession.getUserInfo().mobile);
			json.put("uc_scene_id", sceneId);
			json.put("uc_id", ucId);

			// Each entry carries dev_id, dev_addr, dev_channel and a Base64-encoded param, so two
			// relations give a cr_list of two objects.
			JSONArray rels = new JSONArray();
			for (int i = 0; i < relations.size(); i++) {
				RelationDev rel = (RelationDev) relations.get(i);
				JSONObject obj = new JSONObject();
				obj.put("dev_id", rel.dev_id);
				obj.put("dev_addr", rel.dev_addr);
				obj.put("dev_channel", rel.dev_channel);
				obj.put("param", Base64Codec.encode(rel.param));
				rels.put(obj);
			}

			json.put("cr_list", rels);
		} catch (Exception e) {
			// If building the body fails, the error is only printed, and whatever was put so far
			// is still sent.
			e.printStackTrace();
		}

		int retcode = CommonBiz.getRetCode(complete_url, json);
		// A server code of 0 is success; for example, 7 gives code 152 and a message ending in
		// "(7)！".
		if (0 == retcode) {
			ret.m_biz_code = 0;
			ret.m_biz_msg = "设置场景超键成功！";
		} else {
			ret.m_biz_code = 152;
			ret.m_biz_msg = "设置场景超键出现问题(" + retcode + ")！";
		}

	}
}
