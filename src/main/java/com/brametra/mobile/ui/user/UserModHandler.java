/*
 * Main-thread handler for UserModActivity: code 4 shows the error text if any and hides progress,
 * and code 5 passes the whole message to onSubmitResult.
 */
package com.brametra.mobile.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class UserModHandler extends Handler{

	final UserModActivity activity; 
    
    UserModHandler(UserModActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {

		// Messages with any other code fall through both branches and are ignored.
		if (msg.what == 4) {
			String errMsg = (String) msg.obj;
			if (!TextUtils.isEmpty(errMsg)) {
				Toast.makeText(activity.hostActivity, errMsg, Toast.LENGTH_SHORT)
						.show();
			}
			activity.progressLayout.setVisibility(View.GONE);
		} else if (msg.what == 5) {
			// In this path, hiding progress is left to onSubmitResult.
			activity.onSubmitResult(msg);
		}
	}

}
