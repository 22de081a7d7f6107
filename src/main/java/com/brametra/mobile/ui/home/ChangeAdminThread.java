/*
 * Hands the home administrator role to another member on a background thread and reports to a
 * Handler. run() calls HomeMgrBiz.assignAdmin with the chosen member's mobile. Success posts what
 * 2013, while a failed result and a thrown exception both post what 2014 with a text, so the
 * screen gets exactly one message either way.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class ChangeAdminThread extends Thread
{

	final Handler handler;
	final FamilyMemberInfo memberInfo;
	
	ChangeAdminThread(Handler handler, FamilyMemberInfo memberInfo ){
		this.handler = handler;
		this.memberInfo = memberInfo;
	}
	
	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();
		Message msg = handler.obtainMessage();
		try
		{
			BizRet biz_ret = HomeMgrBiz.assignAdmin(UserSession.getCurrentUser(), memberInfo.mobile);
			if (biz_ret.is_ok())
			{
				// On success the session's current user object gets user_type "2" in place, so
				// later reads of the session see the new value without a refetch.
				UserSession.getCurrentUser().user_type = "2";
				msg.what = 2013;
				msg.obj = "变更管理员成功 ！";
				handler.sendMessage(msg);
			}
			else
			{
				msg.what = 2014;
				msg.obj = AppErr.getErrMsg(biz_ret.m_biz_code, "变更管理员异常，请稍后再试！");
				handler.sendMessage(msg);
			}
		}
		catch (Exception e)
		{
			// An exception sends a failure message so the screen learns the outcome.
			e.printStackTrace();
			AppLogger.errorException("HomeManageBiz", e);
			handler.sendMessage(handler.obtainMessage(2014, "变更管理员异常，请稍后再试！"));
		}
	}
}
