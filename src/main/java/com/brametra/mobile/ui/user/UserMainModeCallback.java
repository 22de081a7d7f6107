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
		case 0:
			activity.showPasswordConfirm(activity.member);
			break;
		case 1:
			activity.confirmDeleteMember(activity.member);
			break;
		default:
			break;
		}
	}
	

}
