/*
 * Countdown that keeps the verify-code button disabled while showing the seconds left, then
 * restores the original label and re-enables the button when time runs out.
 */
package com.brametra.mobile.ui.user;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
	
	final ForgotPasswordActivity activity;
	public SmsCountDownTimer(ForgotPasswordActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
	}

	@Override
	public void onFinish() {

		activity.verifyCodeButton.setText("获取短信验证码");
		activity.verifyCodeButton.setEnabled(true);

	}

	@Override
	public void onTick(long arg0) {
		// Milliseconds are scaled and truncated, so 59,500 ms shows as 59 and a tick below 1,000
		// ms shows 0.
		activity.verifyCodeButton.setText("重新发送,请等待" + (int) (arg0 * 0.001f)
				+ "秒");
		activity.verifyCodeButton.setEnabled(false);
	}

}
