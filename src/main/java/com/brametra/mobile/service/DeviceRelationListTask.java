/*
 * Fetches relation-time entries for the current session and stores them on
 * AppRuntime.relationTimes. Only a connection error fails the task; other errors are logged and
 * the previous list is kept.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.RelationTimeBiz;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class DeviceRelationListTask implements TaskAction {

    final ConnectionTask service;

    DeviceRelationListTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = RelationTimeBiz.getRelationTime(UserSession.current());
        if (r.is_ok()) {
            // Any successful result replaces the stored list, even a null or empty one.
            AppRuntime.getInstance().relationTimes = (List) r.m_biz_object;
        }
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询设备关联关系出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
