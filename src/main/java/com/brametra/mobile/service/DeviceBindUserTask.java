/*
 * Loads the list of devices the current user controls and stores it on AppRuntime.userControlDevs.
 * A connection error returns RET_FAILED, while any other failure is only logged, leaves the stored
 * list unchanged and still returns RET_SUCCESS.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.UserControlDevBiz;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class DeviceBindUserTask implements TaskAction {

    final ConnectionTask service;

    DeviceBindUserTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = UserControlDevBiz.getUserControlDevList(UserSession.current());
        if (r.is_ok()) {
            // Stored as returned on success with no null or empty check, so an empty server result
            // clears the previous list.
            AppRuntime.getInstance().userControlDevs = (List) r.m_biz_object;
        }
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询设备绑定用户的数据出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
