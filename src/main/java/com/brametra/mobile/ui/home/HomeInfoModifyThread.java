/*
 * Submits a new home name and signature off the UI thread and reports back through the UI Handler.
 * run lowers its own priority and calls HomeMgrBiz.modifyHomeInfo for the session user. On success
 * it updates the local caches, broadcasts home_info_modified and sends what=1 carrying {prompt,
 * name, sign}. On failure it sends what=2 carrying an error text.
 */
package com.brametra.mobile.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 向后台提交家庭信息修改的线程
 * */
final class HomeInfoModifyThread extends Thread {

	final String homeName;
	final String homeSign;

	final Handler handler;

	HomeInfoModifyThread(String homeName, String homeSign, Handler uiHandler) {
		this.homeName = homeName;
		this.homeSign = homeSign;

		this.handler = uiHandler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		UserInfo currUser = UserSession.getUserInfo();
		AppRuntime ctx = AppRuntime.getInstance();

		Message msg = new Message();
		BizRet ret = HomeMgrBiz.modifyHomeInfo(currUser, homeName, homeSign);
		if (ret.is_ok()) {
			String[] prompts = new String[] { "成功修改家庭信息!", homeName, homeSign };
			//修改本地缓存
			HomeManageBiz.updateHomeInfoCache(homeName, homeSign);

			// The broadcast is sent after the cache update, so receivers that read the cache see
			// the new values.
			Intent paramIntent = new Intent("com.brametra.notice.home_info_modified");
			ctx.appContext.sendBroadcast(paramIntent);

			msg.what = 1;
			msg.obj = prompts;
			handler.sendMessage(msg);

		} else {
			msg.what = 2;
			// AppErr maps m_biz_code to a message, with this text as the fallback.
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "修改家庭信息异常，请稍后再试！");
			handler.sendMessage(msg);
		}

	}// end run

}// end class
