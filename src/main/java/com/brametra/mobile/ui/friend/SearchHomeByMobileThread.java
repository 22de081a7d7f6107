/*
 * Searches for homes containing a mobile number in the background and posts the answer to a
 * Handler. Success sends what 103 with the result list. Failure sends what 104 with error text in
 * obj and the raw server code in arg1.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/** 根据手机号查询家庭组 */
final class SearchHomeByMobileThread extends Thread {

	final String mobile;
	final Handler handler;

	SearchHomeByMobileThread(String mobile, Handler handler) {
		this.mobile = mobile;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// Empty input or no logged-in user is only logged; no message is sent.
		if (mobile == null || mobile.equals("")) {
			AppLogger.error("FriendHomeBiz",
					"searchHomeByMobile() 输入参数为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"searchHomeByMobile() 当前登录用户为空");
			return;
		}

		BizRet bizRet = FriendHomeManager.queryHomeByMobile(userInfo, mobile);
		if (!bizRet.is_ok()) {
			AppLogger.error("FriendHomeBiz",
					"searchHomeByMobile() 查询用户号码所在家庭信息ret="
							+ bizRet.m_biz_code);
			Message msg = handler.obtainMessage();

			msg.what = 104;
			msg.obj = AppErr.getErrMsg(bizRet.m_biz_code, "查询" + mobile
					+ "的家庭信息异常");
			// arg1 carries the numeric code, so the receiver can branch on it without parsing the
			// text.
			msg.arg1 = bizRet.m_biz_code;
			handler.sendMessage(msg);
		} else {
			List list = (List) bizRet.m_biz_object;
			Message msg = handler.obtainMessage();
			msg.what = 103;
			msg.obj = list;
			handler.sendMessage(msg);
		}
	}
}
