/*
 * First task in the login pool; it calls HomeWeatherBiz.refreshRoomData. Only an HTTP connection
 * error fails the task, while a business error is logged and still reported as success.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

final class LoadRoomListTask implements TaskAction {

	@Override
	public ResultType perform() {
		// 查询所有房间信息
		BizRet ret = HomeWeatherBiz.refreshRoomData();
		if (ret.isHttpConnErr()) {
			return ResultType.RET_FAILED;
		}
		if (!ret.is_ok()) {
			AppLogger.error("HomeWeatherBiz", "加载主界面房间名称列表信息出错：" + ret.m_biz_msg + ", code=" + ret.m_biz_code);
		}
		return ResultType.RET_SUCCESS;
	}

}
