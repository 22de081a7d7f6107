/*
 * Pool task with no prerequisites that reloads the list of wise devices through WiseDevMgr;
 * query_music_box_status waits for it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

class WiseDevListTask implements TaskAction {
    final DeviceCenterFragment fragment;

    WiseDevListTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        AppLogger.error("DeviceCenterFragment", "开始获取智能设备");
        BizRet bizret = WiseDevMgr.updateWiseDevice();
        // Logged at error level as a progress marker, and logged even when the update failed.
        AppLogger.error("DeviceCenterFragment", "智能设备获取完成，应该开启查询音箱状态服务");
        // Only a connection error fails the task; other errors are logged with their code and the
        // task succeeds.
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            if (!bizret.is_ok())
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取智能设备列表出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            return ResultType.RET_SUCCESS;
        }
    }
}
