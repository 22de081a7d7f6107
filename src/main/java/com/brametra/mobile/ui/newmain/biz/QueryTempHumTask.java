/*
 * Login-pool task that queries temperature and humidity status and stores the returned list as
 * HomeWeatherBiz.weatherInfos.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.SceneWeatherState;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

final class QueryTempHumTask implements TaskAction {

	@SuppressWarnings({ "unchecked" })
	@Override
	public ResultType perform() {
		BizRet ret = HomeWeatherSceneBiz.queryTempHumStatus(UserSession.getUserInfo(), null);
		// A connection error fails the task. A business error is logged and the old readings are
		// kept, and the task still reports success.
		if (ret.isHttpConnErr()) {
			return ResultType.RET_FAILED;
		}
		if (!ret.is_ok()) {
			AppLogger.error("HomeWeatherBiz", "查询温湿度出错：" + ret.m_biz_msg + ", code=" + ret.m_biz_code);
		} else if (ret.is_ok()) {
			List<SceneWeatherState> list = (List<SceneWeatherState>) ret.m_biz_object;
			// A null list keeps the previous readings, while an empty list replaces them.
			if (list != null) {
				// 模板场景中的温度、湿度数据
				HomeWeatherBiz.weatherInfos = list;
			}
		}
		return ResultType.RET_SUCCESS;
	}

}
