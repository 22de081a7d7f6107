/*
 * Marks the earlier data as loaded and announces it with a broadcast, then syncs the
 * window-sliding device status. A connection error during the sync fails the task; other errors
 * are logged and the task succeeds.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 查询推窗器状态
 * */
class PushWindowDeviceStatusTask implements TaskAction {

    final ConnectionTask service;

    PushWindowDeviceStatusTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        // The flag and the notice come before the sync, so they are issued even when the sync then
        // fails or hits a connection error.
        ConnectionTask.dataLoaded = true;
        Intent notify = new Intent("com.brametra.notice.finish_loading_data_before_device_status");
        AppRuntime.getInstance().appContext.sendBroadcast(notify);
        BizRet r = DumpDevManager.syncWindowSlidingStatus();
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "获取查询推窗器设备状态出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
