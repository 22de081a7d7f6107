/*
 * Chain step that saves the locally cached home data version in CacheDao.pendingHomeVer and
 * fetches the server's version into CacheDao.homeVer. FamilyMemberLoadTask passes both values to
 * HomeDataManager.initHomeInfo. Only a connection error fails the step. A business error is
 * logged, homeVer is left unchanged, and the chain goes on.
 */
package com.brametra.mobile.service;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class DataVersionTask implements TaskAction {
	final ConnectionTask service;
	final String mobile;
	DataVersionTask(ConnectionTask service, String mobile) {
		this.service = service;
		this.mobile = mobile;
	}
	@Override
	public ResultType perform() {
		// Read before the fetch, so the old local version is still available alongside the
		// server's.
		CacheDao.pendingHomeVer = CacheDao.getHomeVer(mobile); // 本地版本
		BizRet bizRet = CacheDao.fetchHomeVer(mobile); // 加载服务器数据版本
		ResultType result;
		if (bizRet.isHttpConnErr()) {
			result = ResultType.RET_FAILED;
		} else { // 网络正常
			if (bizRet.is_ok()) {
				CacheDao.homeVer = (HomeVerInfo) bizRet.m_biz_object;
			} else {
				AppLogger.error("ConnTask", "获取服务器端数据版本出错："+bizRet.m_biz_msg+", code="+bizRet.m_biz_code);
			}
			// 执行下一步
			result = ResultType.RET_SUCCESS;
		}
		return result;
	}
}
