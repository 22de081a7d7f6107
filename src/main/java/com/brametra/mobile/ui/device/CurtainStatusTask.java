/*
 * Pool task, run after get_dumb_dev_status, that syncs the status of window-sliding devices
 * through DumpDevManager.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

class CurtainStatusTask implements TaskAction {
    final DeviceCenterFragment fragment;

    CurtainStatusTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        BizRet bizret = DumpDevManager.syncWindowSlidingStatus();
        // Only a connection error fails the task; a business error is logged with its message and
        // code, and the task still reports success.
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            if (!bizret.is_ok())
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取查询推窗器设备状态出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            return ResultType.RET_SUCCESS;
        }
    }
}
