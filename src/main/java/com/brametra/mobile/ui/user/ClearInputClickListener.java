/*
 * Clears the UserModActivity text input on click, and does nothing if the input view is still
 * null.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener{
	
	final UserModActivity activity;
	ClearInputClickListener(UserModActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.valueInput != null) {
			activity.valueInput.setText("");
		}
	}
	
	

}
