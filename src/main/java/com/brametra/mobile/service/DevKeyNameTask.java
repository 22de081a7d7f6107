/*
 * Asks the server for the key names of each wise-panel and touch device, with one request per
 * device in list order. A business failure for one device is logged and the loop moves on to the
 * next device, while a connection error ends the whole run.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.MultiSwitchNameBiz;
import com.brametra.mobile.friendmsg.UserSession;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 查询按键设备的按键名称
 * */
class DevKeyNameTask implements TaskAction {

    final ConnectionTask service;

    DevKeyNameTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        List<? extends DumbDev> dumbDevs = DumpDevManager.getWisePanelAndTouchDevices();
        for (DumbDev dev : dumbDevs) {
            // 网络连接出错时停止查询，不再重试
            while (true) {
                BizRet r = MultiSwitchNameBiz.queryMultiSwitchName(UserSession.current(), dev.dev_id + "");
                if (r.isHttpConnErr()) {
                    // Network unavailable: stop querying the remaining devices.
                    AppLogger.error("ConnTask", "查询按键名称网络错误, dev_id=" + dev.dev_id + ", dev_name=" + dev.dev_name);
                    // Unlike the other load tasks, a connection error here returns RET_SUCCESS
                    // rather than RET_FAILED, so the devices after this one are skipped without
                    // failing the task.
                    return ResultType.RET_SUCCESS;
                }
                if (!r.is_ok()) {
                    AppLogger.error("ConnTask", "查询按键名称失败, dev_id=" + dev.dev_id + ", dev_name=" + dev.dev_name
                            + ", code=" + r.m_biz_code + ", msg=" + r.m_biz_msg);
                }
                // The loop body runs once per device, because every path that does not return
                // reaches this break.
                break;
            }
        }
        return ResultType.RET_SUCCESS;
    }

}
