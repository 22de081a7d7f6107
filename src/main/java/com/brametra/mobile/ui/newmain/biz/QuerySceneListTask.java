/*
 * Login-pool task that fetches every scene for the current user and caches the list in
 * AppRuntime.services, which HomeWeatherBiz.refreshRoomScenes later scans.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

final class QuerySceneListTask implements TaskAction {

	@SuppressWarnings("unchecked")
	@Override
	public ResultType perform() {
		// 查询场景列表
		BizRet ret = BaseServiceBiz.getBaseServiceList(UserSession.getUserInfo(), "", "");
		if (ret.is_ok()) {
			List<BaseService> list = (List<BaseService>) ret.m_biz_object;
			// A null or empty result leaves the previously cached services in place instead of
			// clearing them.
			if (list != null && list.size() > 0) {
				// 缓存所有场景信息
				AppLogger.error("HomeWeatherBiz", "查询所有场景信息：" + list);
				AppRuntime.getInstance().services = list;
			}
		}
		// Only a connection error fails the task; other business errors are logged and still count
		// as success.
		if (ret.isHttpConnErr()) {
			return ResultType.RET_FAILED;
		}
		if (!ret.is_ok()) {
			AppLogger.error("HomeWeatherBiz", "查询所有场景信息出错：" + ret.m_biz_msg + ", code=" + ret.m_biz_code);
		}
		return ResultType.RET_SUCCESS;
	}

}
