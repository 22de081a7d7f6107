/*
 * Background thread that asks the server to send an SMS verification code to a mobile number. It
 * replies to the handler with 5 on success or 4 on failure, each carrying a toast text.
 */
package com.brametra.mobile.ui.user;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

class SendSmsCodeThread extends Thread {

	final ForgotPasswordActivity activity;

	final Handler handler;

	final String mobile;

	SendSmsCodeThread(ForgotPasswordActivity activity,
			Handler handler, String mobile) {
		this.activity = activity;
		this.handler = handler;
		this.mobile = mobile;
	}

	@Override
	public void run() {

		ThreadUtil.lowerThreadPriority();

		final Message msg = handler.obtainMessage();
		BizRet ret = null;

		UserInfo userInfo = new UserInfo();
		userInfo.mobile = this.mobile;
		userInfo.app_id = "" + AppEnv.m_app_id;
		userInfo.channel_id = AppEnv.m_channel_id;

		// The mobile number is passed both inside userInfo and as a separate argument.
		ret = UserMgrBiz.getVerifyCode(userInfo, mobile);

		if (ret.is_ok()) {
			msg.what = 5;
			msg.obj = "短信验证码已发出。";
			handler.sendMessage(msg);
		} else {
			msg.what = 4;
			// The error text comes from AppErr.getErrMsg for the biz code, with a generic retry
			// message passed as the fallback.
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "发送短信验证码失败，请稍候再试！");
			handler.sendMessage(msg);
		}

	}

}
