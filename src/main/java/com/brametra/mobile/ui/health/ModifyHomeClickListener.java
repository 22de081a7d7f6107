package com.brametra.mobile.ui.health;

import android.view.View;

import com.cy_life.mobile.R;

class ModifyHomeClickListener implements View.OnClickListener{
	
	final CompleteUserInfoPopWin dialog;
	
	ModifyHomeClickListener(CompleteUserInfoPopWin dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// OK hands over to completeUserInfo. Cancel tells the listener, if one is set, and then
		// dismisses the popup.
		switch (v.getId()) {
		case R.id.btn_modify_home_ok:
			dialog.completeUserInfo();
			break;
		case R.id.btn_modify_home_cancel:
			if (dialog.listener != null) {
				dialog.listener.onDone();
			}
			
			dialog.popupWindow.dismiss();
			break;
		default:
			break;
		}
		
	}

}
