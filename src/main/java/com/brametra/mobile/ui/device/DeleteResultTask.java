/*
 * Runnable that reports the result of an unbind request after unregistering the activity's refresh
 * receiver. A connection error is checked first and gets a network toast. Another failure gets a
 * toast with the business code. On success it starts ReLoginActivity with the current user's
 * mobile and password and finishes the activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DeleteResultTask implements Runnable {
	final ActivityDataLoadCallback owner;
	final BizRet result;

	DeleteResultTask(ActivityDataLoadCallback owner, BizRet paramBizRet) {
		this.owner = owner;
		this.result = paramBizRet;
	}

	public void run() {
		owner.activity.unregisterRefreshReceiver();
		if (this.result.isHttpConnErr()) {
			ToastUtil.showToast("网络异常("
					+ this.result.m_biz_code + ")，请稍后再试");
		} else if (!this.result.is_ok()) {
			ToastUtil.showToast("删除设备失败("
					+ this.result.m_biz_code + ")");
		} else {
			ReLoginActivity.startReLogin(this.owner.activity.context,
					"解除绑定成功", "正在更新家庭信息，请稍后...",
					UserSession.getCurrentUser().mobile,
					UserSession.getCurrentUser().password);
			this.owner.activity.finish();
		}
	}
}
