/*
 * Runs on the Handler's thread and routes phone-lookup results to InviteHomeMemberActivity. What
 * 1005 passes the message to handleSearchResult; what 1006 calls showUserInfo and shows obj as a
 * short toast when it is a non-empty String, so a null obj gives no toast.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class InviteMemberHandler extends Handler
{
	final InviteHomeMemberActivity activity;
	InviteMemberHandler(InviteHomeMemberActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1005:
			
				activity.handleSearchResult(msg);
				break;
				
			case 1006:
				
				activity.showUserInfo();
				String errMsg = (String) msg.obj;
				if (!TextUtils.isEmpty(errMsg))
				{
					Toast toast = Toast.makeText(activity.hostActivity,errMsg, Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			default: break;
		}
	}
}
