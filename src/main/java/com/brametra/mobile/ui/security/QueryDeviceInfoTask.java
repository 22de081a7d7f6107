/*
 * Background task that queries security devices, showing progress during the call, and posts
 * either a failure toast or UpdateDeviceListRunnable with the server list.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class QueryDeviceInfoTask implements TaskAction {

    final SecurityListActivity activity;
    QueryDeviceInfoTask(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform() {
        activity.showProgress();

        BizRet ret = SecurityBiz.querySecurityDevices();
        // A connection error fails the task only while the activity is not destroyed; after
        // destruction it falls through to the checks below and reports success.
        if (ret.isHttpConnErr() && !activity.destroyed) {
            return ResultType.RET_FAILED;
        }

        if (!ret.isHttpConnErr() && !ret.is_ok()) {
            AppLogger.error("SecurityListActivity", "查询安保设备信息失败，code=" + ret.m_biz_code
                    + ", msg=" + ret.m_biz_msg);
            activity.handler.post(new UpdateDeviceInfoFailedToast(this, ret));
        }

        if (ret.is_ok()) {
            activity.handler.post(new UpdateDeviceListRunnable(this, ret));
        }
        // Progress is hidden on every path that reaches this line, but not on the early failure
        // return.
        activity.hideProgress();
        return ResultType.RET_SUCCESS;
    }

}
