/*
 * Lets the administrator leave the home identified by homeId on a background thread and reports to
 * a Handler. On success the current user's local database row is deleted by mobile before what
 * 1009 is posted. On failure what 1010 is posted with AppErr's text for the business code, falling
 * back to the literal.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

final class QuitHomeThread extends Thread
{
	final Handler handler;
	final String homeId;
	
	QuitHomeThread(Handler handler, String homeId){
		this.handler = handler;
		this.homeId = homeId;
	}
	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();
		Message msg = handler.obtainMessage();
		BizRet biz_ret = HomeMgrBiz.adminQuitHome(UserSession.getCurrentUser(), homeId);
		if (biz_ret.is_ok())
		{
			// 更新本地缓存数据
			DBManager.deleteUserByMobile(UserSession.getCurrentUser().mobile);
			msg.what = 1009;
			msg.obj = "退出家庭成功 ！";
			handler.sendMessage(msg);
		}
		else
		{
			msg.what = 1010;
			msg.obj = AppErr.getErrMsg(biz_ret.m_biz_code, "退出家庭异常，请稍后再试！");
			handler.sendMessage(msg);
		}
	}
}
