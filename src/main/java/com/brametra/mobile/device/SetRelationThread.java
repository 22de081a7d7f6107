/*
 * Performs one relation write off the calling thread and reports the outcome to a Handler: 3015 on
 * success, or 3016 with the business code on failure. The controlling device is sent as the
 * relation's uc side and the related device as its dev side. Whether a scene id is present decides
 * which server call is made.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brametra.sdk.biz.RelationDevBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.mobile.friendmsg.UserSession;

// 设置关联
final class SetRelationThread extends Thread {
	final DumbDev ctrlDev;
	final String sceneId;
	final DumbDev relDev;
	final int channel;
	final String param;
	final Handler handler;

	SetRelationThread(DumbDev ctrl_dev, String sceneid, DumbDev dev, int _dev_channel, String param, Handler handler) {
		ctrlDev = ctrl_dev;
		sceneId = sceneid;
		relDev = dev;
		channel = _dev_channel;
		this.param = param;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// With no controlling device, the uc id and address are sent as empty strings.
		String ctrlDevId = "";
		String ctrlAddr = "";
		if (ctrlDev != null) {
			// 智能设备使用字符串形式的设备ID
			ctrlDevId = (DumbDevType.isWiseDev(ctrlDev.dev_type) ? ctrlDev.dev_id_str : ctrlDev.dev_id + "");
			ctrlAddr = ctrlDev.addr_str;
		}
		BizRet ret;
		// With no scene id, only ids go through modRelationDev. Otherwise set.cr is posted with
		// addresses and the scene.
		if (TextUtils.isEmpty(sceneId)) {
			// The related device's numeric dev_id and the channel are sent as text, e.g. 42
			// becomes "42"; relDev and handler must be non-null.
			ret = RelationDevBiz.modRelationDev(UserSession.getUserInfo(), relDev.dev_id + "", channel + "", ctrlDevId, param);
		} else {
			ret = RelationDevMgr.postRelationDev(UserSession.getUserInfo(), relDev.dev_id + "", relDev.addr_str, channel + "", ctrlDevId, ctrlAddr, sceneId, param);
		}

		if (ret.is_ok()) {
			Message msg = handler.obtainMessage();
			// The handler must check what for 3015 or 3016, and obj carries the text to show.
			msg.what = 3015;
			msg.obj = "关联成功";
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 3016;
			msg.obj = "关联出现问题(" + ret.m_biz_code + ")！";
			handler.sendMessage(msg);
		}
	}
}
