/*
 * Handles a choice in the member action menu. The menu closes first, then index 0 starts removal
 * confirmation and index 1 the password check, both for activity.member.
 */
package com.brametra.mobile.ui.user;

import com.brametra.mobile.ui.home.LetterSelectListener;

class UserMainModeCallback implements
         LetterSelectListener{
	
	final UserMainActivity activity;
	UserMainModeCallback(UserMainActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public void onIndexSelected(int index) {
		activity.menuDialog.dismiss();

		switch (index) {
		// Menu order: 0 "移出家庭" asks to confirm the removal, 1 "变更管理员" asks for the
		// admin password before handing the admin role over.
		case 0:
			activity.confirmDeleteMember(activity.member);
			break;
		case 1:
			activity.showPasswordConfirm(activity.member);
			break;
		// Any other index only closes the menu.
		default:
			break;
		}
	}
	

}
