/*
 * Shows the outcome of an invite as a toast on the activity's hostActivity. A connection error,
 * with its business code, is checked first. A failure toast with the code follows when is_ok is
 * false; otherwise a sent notice is shown.
 */
package com.brametra.mobile.ui.home;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class InviteResultToast implements Runnable {

	final InviteSendTask task;

	final BizRet result;

	InviteResultToast(InviteSendTask task, BizRet result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		if (this.result.isHttpConnErr()) {
			Toast.makeText(this.task.activity.hostActivity, "网络异常(" + result.m_biz_code + "),请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else if (!this.result.is_ok()) {
			Toast.makeText(this.task.activity.hostActivity, "邀请失败(" + result.m_biz_code + ")",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.task.activity.hostActivity, "邀请已发出", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
