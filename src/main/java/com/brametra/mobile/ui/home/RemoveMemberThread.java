/*
 * Removes a member from the home on a background thread, clears that member from local stores and
 * reports to a Handler. run() calls HomeMgrBiz.delHomeMember with the member's user_id and mobile.
 * On success it drops the member from HomeDataManager and CacheDao, then posts what 1011 with the
 * removed id in the data Bundle; a failed result or an exception posts what 1012.
 */
package com.brametra.mobile.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class RemoveMemberThread extends Thread
{

	final FamilyMemberInfo memberInfo;
	final Handler handler;

	RemoveMemberThread(final FamilyMemberInfo memberInfo, Handler handler){
		this.memberInfo = memberInfo;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();
		try
		{
			BizRet ret = HomeMgrBiz.delHomeMember(UserSession.getCurrentUser(), memberInfo.user_id, memberInfo.mobile);

			Message msg = handler.obtainMessage();
			if (ret.is_ok())
			{
				Bundle data = new Bundle();
				data.putString("del_member_id", memberInfo.user_id);
				// 移除本地缓存信息
				HomeDataManager.removeHomeMemberById(memberInfo.user_id);
				// 删除缓存数据库
				CacheDao.deleteHomeMemberById(memberInfo.user_id);
				// The three DBManager calls take a mobile, so they run only when the member has
				// one.
				if (!TextUtils.isEmpty(memberInfo.mobile))
				{
					DBManager.clearShareMsgs(memberInfo.mobile);
					DBManager.clearSysMsgs(memberInfo.mobile);
					DBManager.deleteUserByMobile(memberInfo.mobile);
				}
				msg.what = 1011;
				msg.obj = "成功移除家庭成员[" + memberInfo.mark_name + "]！";
				msg.setData(data);
				handler.sendMessage(msg);
			}
			else
			{
				msg.what = 1012;
				msg.obj = AppErr.getErrMsg(ret.m_biz_code, "移除家庭成员异常，请稍后再试！");
				handler.sendMessage(msg);
			}
		}
		catch (Exception e)
		{
			// An exception sends a failure message so the screen learns the outcome.
			e.printStackTrace();
			AppLogger.errorException("HomeManageBiz", e);
			handler.sendMessage(handler.obtainMessage(1012, "移除家庭成员异常，请稍后再试！"));
		}
	}
}
