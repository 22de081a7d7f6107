/*
 * Handles change-password results on the main thread: code 1 carries the new password and code 2
 * carries an error text.
 */
package com.brametra.mobile.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;

class ChangePasswordHandler extends Handler{
	

	final ChangePasswordActivity activity; 
    
    ChangePasswordHandler(ChangePasswordActivity activity)
    {
    	this.activity = activity;
    }
    
    
	@Override
	public void handleMessage(Message msg) {
		
		if(msg.what == 1)
		{
			// On success the new password is written to the local DB under the user's mobile and
			// into the in-memory session user, so both match before the screen closes.
			activity.progressLayout.setVisibility(View.GONE);
    		
    		final String newPassword = (String)msg.obj;
    		// The password is kept in activity.userId, and that field, not the local variable,
    		// feeds the DB and session updates.
    		activity.userId = newPassword;
    		UserInfo curUser = UserSession.getCurrentUser();
    		DBManager.updateUserPassword(curUser.mobile, activity.userId);
    		
    		curUser.password = activity.userId;
    		
    		Toast.makeText(activity.context, "修改用户密码成功！", Toast.LENGTH_SHORT).show();
    		activity.finish();
		}
		
		if(msg.what == 2)
		{
			// Failure only hides progress and shows the message if one came, so the screen stays
			// open for another try.
			activity.progressLayout.setVisibility(View.GONE);
			String errMsg = (String) msg.obj;
			if (!TextUtils.isEmpty(errMsg)) {
				Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}
		
	}
    
    

}
