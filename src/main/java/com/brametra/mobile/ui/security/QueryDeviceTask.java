/*
 * Background task that queries security devices and posts QueryDeviceDoneRunnable, which merges
 * queued alarms, or QueryDeviceFailedToast on a business error.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class QueryDeviceTask implements TaskAction {

    final SecurityListActivity activity;
    QueryDeviceTask(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform() {
        BizRet ret = SecurityBiz.querySecurityDevices();
        // A connection error returns failure with nothing posted. A business error still counts as
        // success after the toast is queued and the error is logged.
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }

        if (!ret.is_ok()) {
            activity.handler.post(new QueryDeviceFailedToast(this, ret));
            AppLogger.error("SecurityListActivity", "查询安保设备信息失败,code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);
        } else {
            activity.handler.post(new QueryDeviceDoneRunnable(this, ret));
        }
        return ResultType.RET_SUCCESS;
    }
}
