/*
 * Click handler that closes UserMainActivity via finish and does nothing else.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class UserMainCloseListener implements View.OnClickListener{

	final UserMainActivity activity ;
    
    UserMainCloseListener(UserMainActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	

}
