/*
 * Chain step that loads home member data through HomeDataManager, using the server and local
 * version values left in CacheDao by DataVersionTask, then sets the current user in UserSession.
 * Only a connection error fails the step. On success it deletes the "member_user" version history
 * for the mobile. On a business error it only logs.
 */
package com.brametra.mobile.service;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class FamilyMemberLoadTask implements TaskAction {
	final ConnectionTask service;
	final String mobile;
	FamilyMemberLoadTask(ConnectionTask service, String mobile) {
		this.service = service;
		this.mobile = mobile;
	}
	@Override
	public ResultType perform() {
		BizRet bizRet = HomeDataManager.initHomeInfo(CacheDao.homeVer, CacheDao.pendingHomeVer);
		ResultType result;
		if (bizRet.isHttpConnErr()) {
			result = ResultType.RET_FAILED;
		} else { // 网络正常
			if (bizRet.is_ok()) {
				CacheDao.deleteHomeVerHistory(mobile, "member_user");
			} else {
				AppLogger.error("ConnTask", "从云端加载家庭成员信息失败："+bizRet.m_biz_msg+", code="+bizRet.m_biz_code);
			}
			
			// Runs after both success and business failure, so the session user is set whenever
			// the server was reachable.
			UserSession.setCurrentUser(service.userInfo, HomeDataManager.getHomeMemberByMobile(service.userInfo.mobile));
			
			// 执行下一步
			result = ResultType.RET_SUCCESS;
		}
		return result;
	}
}
