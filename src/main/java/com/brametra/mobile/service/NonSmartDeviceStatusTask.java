/*
 * Queries device status through DumpDevManager.queryDevStatus and turns the result into a task
 * outcome. It returns RET_FAILED only on a connection error and otherwise returns RET_SUCCESS
 * after logging any business error. The status data itself is not handled here.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.device.DumpDevManager;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 查询非智能设备状态
 * */
class NonSmartDeviceStatusTask implements TaskAction {

    final ConnectionTask service;

    NonSmartDeviceStatusTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = DumpDevManager.queryDevStatus();
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "获取非智能设备状态出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
