/*
 * Sends a home invite for one mobile number on behalf of the current session user. It posts the
 * result toast to the UI thread, then calls showUserInfo on whatever thread runs this task.
 */
package com.brametra.mobile.ui.home;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;

class InviteSendTask implements Runnable {

	final InviteHomeMemberActivity activity;

	final String mobile;

	InviteSendTask(InviteHomeMemberActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void run() {
		BizRet ret = HomeMgrBiz.inviteHomeMember(UserSession.getCurrentUser(), this.mobile);
		this.activity.runOnUiThread(new InviteResultToast(this, ret));
		this.activity.showUserInfo();
	}
}
