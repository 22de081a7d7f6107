/*
 * Confirm-button callback that closes the dialog, shows progress and asks HomeManageBiz to make
 * the chosen member manager, with the outcome delivered to the activity's handler.
 */
package com.brametra.mobile.ui.user;

import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.DialogButtonCallback;

class FamilyMemberConfirmListener implements DialogButtonCallback{
	
	final UserMainActivity activity;
	final FamilyMemberInfo member;
	
	FamilyMemberConfirmListener(UserMainActivity activity,FamilyMemberInfo member)
	{
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onClick(StyledDialog dialog) {
        // The dialog is dismissed first, so it is gone before the progress view appears.
        dialog.dismiss();
    	
    	activity.showProgress(true);
    	HomeManageBiz.setManager(activity.handler, member);
		
	}

}
