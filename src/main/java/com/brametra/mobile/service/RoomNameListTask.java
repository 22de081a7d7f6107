/*
 * Refreshes room data through HomeWeatherBiz and turns the returned result into a task outcome.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 加载主界面房间名称信息
 * */
class RoomNameListTask implements TaskAction {

    final ConnectionTask service;

    RoomNameListTask(ConnectionTask service) {
        this. service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = HomeWeatherBiz.refreshRoomData();
        // Only a connection error fails the task; a business error is logged below and the task
        // still returns RET_SUCCESS.
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "加载主界面房间名称列表信息出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
