/*
 * Pool task with no prerequisites that reloads the full list of non-wise devices through
 * DumpDevManager; get_dumb_dev_status waits for it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

class NonWiseDevListTask implements TaskAction {
    final DeviceCenterFragment fragment;

    NonWiseDevListTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        // Logged at error level as a progress marker, not as a fault.
        AppLogger.error("DeviceCenterFragment", "开始获取非智能设备");
        BizRet bizret = DumpDevManager.refreshAllDevices();
        // Only a connection error fails the task, while a business error is logged with its code
        // and counts as success.
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            if (!bizret.is_ok())
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取非智能设备列表出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            return ResultType.RET_SUCCESS;
        }
    }
}
