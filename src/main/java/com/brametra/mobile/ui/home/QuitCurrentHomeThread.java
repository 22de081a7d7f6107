/*
 * Leaves the current home on a background thread through HomeMgrBiz.quitHome and reports to a
 * Handler. On success the current user's row is deleted from the local database by mobile, and
 * then what 1007 is posted. On failure what 1008 carries a text that ends with the business code
 * in parentheses.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

final class QuitCurrentHomeThread extends Thread
{
	final Handler handler;
	QuitCurrentHomeThread(Handler handler){
		this.handler = handler;
	}
	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();
		BizRet ret = HomeMgrBiz.quitHome(UserSession.getCurrentUser());
		Message msg = handler.obtainMessage();
		if (ret.is_ok())
		{
			// 更新本地缓存数据
			DBManager.deleteUserByMobile(UserSession.getCurrentUser().mobile);

			msg.what = 1007;
			msg.obj = "退出家庭成功！ ";
			handler.sendMessage(msg);
		}
		else
		{
			msg.what = 1008;
			msg.obj = "退出家庭异常， 请稍后再试(" + ret.m_biz_code + ")！";
			handler.sendMessage(msg);
		}
	}
}
