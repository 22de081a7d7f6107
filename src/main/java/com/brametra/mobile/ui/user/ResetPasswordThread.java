/*
 * Background thread that resets a password using the mobile number, SMS code and new password. It
 * then posts one message to the handler: 0 with a success text, or 3 with an error text.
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

class ResetPasswordThread extends Thread {

	final ForgotPasswordActivity activity;

	final Handler handler;

	final String mobile;
	final String code;
	final String newPassword;

	ResetPasswordThread(ForgotPasswordActivity activity,
			Handler handler, String mobile, String code,
			String newPassword) {
		this.activity = activity;
		this.handler = handler;
		this.mobile = mobile;
		this.code = code;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {

		ThreadUtil.lowerThreadPriority();

		// The message is obtained up front and sent from exactly one of the two branches.
		final Message msg = handler.obtainMessage();
		BizRet ret = null;

		UserInfo userInfo = new UserInfo();
		userInfo.mobile = mobile;
		// Concatenating with an empty string turns the app id into the String that UserInfo holds.
		userInfo.app_id = "" + AppEnv.m_app_id;
		userInfo.channel_id = AppEnv.m_channel_id;

		ret = UserMgrBiz.resetUserPassword(userInfo, code,
				this.newPassword);

		if (ret.is_ok()) {

			msg.what = 0;
			msg.obj = "密码重置成功！";
			handler.sendMessage(msg);

		} else {
			msg.what = 3;
			// AppErr.getErrMsg is given the biz code together with a fallback text for the error
			// message.
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "重置密码失败，请稍候再试！");
			handler.sendMessage(msg);
		}

	}

}
