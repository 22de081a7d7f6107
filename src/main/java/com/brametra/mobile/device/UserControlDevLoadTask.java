/*
 * Background thread that fetches the session user's control-device list and, on success, puts it
 * into AppRuntime's shared userControlDevs field.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.UserControlDevBiz;

import java.util.List;

final class UserControlDevLoadTask extends Thread {

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		BizRet biz_ret = UserControlDevBiz.getUserControlDevList(UserSession.getUser());// 拉取数据
		if (biz_ret.is_ok()) {
			// The list reference is replaced, not merged; on failure the previous list stays in
			// place.
			AppRuntime.getInstance().userControlDevs = (List<UserControlDev>)biz_ret.m_biz_object;
		}
	}

}
