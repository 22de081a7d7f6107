/*
 * Confirm-button callback that first closes the dialog and then asks HomeManageBiz to make the
 * stored member the home's manager, passing the activity's handler along.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class MemberRemoveConfirmListener implements DialogButtonCallback {

	final HomeManageActivity activity;
	final FamilyMemberInfo member;

	MemberRemoveConfirmListener(HomeManageActivity activity,
			FamilyMemberInfo member) {
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
		// 将该成员设为管理员
		HomeManageBiz.setManager(activity.handler, member);
	}

}
