/*
 * Fetches the current user's home information on a background thread, refreshes the local home
 * cache and reports through a Callback instead of a Handler. run() checks its inputs, calls
 * HomeMgrBiz.getHomeInfo, and hands the HomeInfo to onSuccess, or an error code and text to
 * onError.
 */
package com.brametra.mobile.ui.home;

import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class HomeMemberInfoThread extends Thread
{

	final Callback callback;
	final String homeId;
	
	HomeMemberInfoThread(Callback callback, String homeId){
		this.callback = callback;
		this.homeId = homeId;
	}
	
	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();
		final UserInfo user = UserSession.getCurrentUser();

		// With no callback there is nobody to notify, so only a log line is written and nothing
		// else runs.
		if (callback == null)
		{
			AppLogger.error("HomeManageBiz", "getHomeMemberInfo() 输入参数为空callback=" + callback);
		}
		else if (TextUtils.isEmpty(homeId))
		{
			// homeId is only checked for emptiness here (code 116); the request uses the session
			// user, and the cache save uses user.home_id.
			AppLogger.error("HomeManageBiz", "getHomeMemberInfo() 输入参数为空home_id=" + homeId);
			callback.onError(116, "查询家庭信息异常");
		}
		else if (user == null)
		{
			AppLogger.error("HomeManageBiz", "getHomeMemberInfo() 当前用户信息为空");
			callback.onError(116, "查询家庭信息异常");
		}
		else
		{
			BizRet biz_ret = HomeMgrBiz.getHomeInfo(user);
			if (!biz_ret.is_ok())
			{
				callback.onError(biz_ret.m_biz_code, "查询家庭信息异常");
			}
			else
			{
				HomeInfo home = null;
				// A missing or non-HomeInfo object leaves home null, which is reported as code
				// 651.
				if (biz_ret.m_biz_object != null && biz_ret.m_biz_object instanceof HomeInfo)
				{
					home = (HomeInfo) biz_ret.m_biz_object;
				}
				if (home == null)
				{
					AppLogger.error("HomeManageBiz", "getHomeMemberInfo() 查询家庭信息返回结果为空");
					callback.onError(651, "查询家庭信息返回结果为空");
				}
				else
				{
					//更新本地缓存信息
					HomeDataManager.saveHomeInfo(
							CacheDao.homeVer,
							CacheDao.pendingHomeVer, 
							home,
							user.home_id);
					// onSuccess runs only after the cache save, so the callback sees refreshed
					// local data.
					callback.onSuccess(home);
				}
			}
		}
	}
}
