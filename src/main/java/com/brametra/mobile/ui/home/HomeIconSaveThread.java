/*
 * Replaces the home icon on a background thread and reports to a Handler, with what 1002 on
 * success or 1003 on failure and no obj in either case. On success the returned icon path is
 * written into the session's current user and into every member held by HomeDataManager, so all of
 * these cached copies end up with one path.
 */
package com.brametra.mobile.ui.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

final class HomeIconSaveThread extends Thread
{

	final Bitmap bitmap;
	final Handler handler;

	HomeIconSaveThread(Bitmap bitmap, Handler handler)
	{
		this.bitmap = bitmap;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();
		BizRet ret = HomeMgrBiz.modifyHomeIcon(UserSession.getCurrentUser(), bitmap);
		if (ret.is_ok())
		{
			String icon_path = (String) ret.m_biz_object;
			UserSession.getCurrentUser().home_icon = icon_path;
			
			for (int i = 0; i < HomeDataManager.getHomeMemberList().size(); i++)
			{
				HomeDataManager.getHomeMemberList().get(i).home_icon = icon_path;
			}
			Message msg = handler.obtainMessage();
			msg.what = 1002;
			handler.sendMessage(msg);
		}
		else
		{
			Message msg = handler.obtainMessage();
			msg.what = 1003;
			handler.sendMessage(msg);
		}
		
	}
}
