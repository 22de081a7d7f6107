/*
 * Main-thread dispatcher for the forgot-password screen's background work. Codes 0 and 3 come from
 * ResetPasswordThread, 5 and 4 from SendSmsCodeThread, and 2001 and 2002 from ConnectServerThread.
 * Each branch shows the message text when it is present and updates either the progress view or
 * the code button.
 */
package com.brametra.mobile.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ForgotPasswordHandler extends Handler {

	final ForgotPasswordActivity activity;

	ForgotPasswordHandler(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Reset succeeded: result code 101 is set before finish, so the calling screen can tell a
		// reset from a plain close.
		if (msg.what == 0) {

			activity.progressLayout.setVisibility(View.GONE);

			String errMsg = (String) msg.obj;
			if (!TextUtils.isEmpty(errMsg)) {
				Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT)
						.show();
			}

			activity.setResult(101);
			activity.finish();
		}

		// A failed reset keeps the screen open so the user can correct the code or password.
		if (msg.what == 3) {
			activity.progressLayout.setVisibility(View.GONE);
			String errMsg = (String) msg.obj;
			if (!TextUtils.isEmpty(errMsg)) {
				Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}

		if (msg.what == 5) {// 发送短信成功，开始计时

			String ret = (String) msg.obj;

			if (!TextUtils.isEmpty(ret)) {
				Toast.makeText(activity.context, ret, Toast.LENGTH_SHORT)
						.show();
			}

			// The button is enabled here, but the timer's ticks disable it again until the
			// countdown ends.
			activity.verifyCodeButton.setEnabled(true);

			activity.countDownTimer.start();
		}

		if (msg.what == 4) {// 发送短信失败
			String ret = (String) msg.obj;

			if (!TextUtils.isEmpty(ret)) {
				Toast.makeText(activity.context, ret, Toast.LENGTH_SHORT)
						.show();
			}

			activity.verifyCodeButton.setEnabled(true);
		}

		if (msg.what == 2001) {// 「 获取长连接服务器配置信息 」返回成功
			// Only these two branches null-check progressLayout, and they do nothing besides
			// hiding it.
			if (null != activity.progressLayout) {
				activity.progressLayout.setVisibility(View.GONE);
			}
			return;
		}

		if (msg.what == 2002) {// 「 获取长连接服务器配置信息 」返回失败
			if (null != activity.progressLayout) {
				activity.progressLayout.setVisibility(View.GONE);
			}
			return;
		}

	}
	

}
