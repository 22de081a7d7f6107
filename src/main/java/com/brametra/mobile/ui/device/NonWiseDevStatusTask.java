/*
 * Pool task, run after refresh_dumb_dev, that queries the status of non-wise devices through
 * DumpDevManager; both curtain queries depend on it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

class NonWiseDevStatusTask implements TaskAction {
    final DeviceCenterFragment fragment;

    NonWiseDevStatusTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        BizRet bizret = DumpDevManager.queryDevStatus();
        // Only a connection error returns RET_FAILED; any other error is logged with message and
        // code and still returns success.
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            if (!bizret.is_ok())
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取非智能设备状态出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            return ResultType.RET_SUCCESS;
        }
    }
}
