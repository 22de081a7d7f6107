/*
 * Queries temperature and humidity status for the current session and publishes the returned list
 * in HomeWeatherBiz.weatherInfos. A connection error fails the task, and a business error is
 * logged while the stored list is kept.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 加载温湿度信息
 * */
class HumidityTask implements TaskAction {

    final ConnectionTask service;

    HumidityTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = HomeWeatherSceneBiz.queryTempHumStatus(UserSession.current(), null);
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询温湿度出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        } else if (r.is_ok()) {
            List devs = (List) r.m_biz_object;
            // A null list leaves the previous weatherInfos in place, while an empty list replaces
            // it.
            if (devs != null) {
                HomeWeatherBiz.weatherInfos = devs;
            }
        }
        return ResultType.RET_SUCCESS;
    }

}
