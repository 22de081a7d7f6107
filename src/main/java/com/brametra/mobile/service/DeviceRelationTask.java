/*
 * Runs RelationDevMgr.loadRelations once and maps its result to a task outcome: RET_FAILED on a
 * connection error and RET_SUCCESS otherwise, after logging any business error. The task itself
 * stores nothing and only reports the outcome.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.device.RelationDevMgr;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 加载设备关联关系
 * */
class DeviceRelationTask implements TaskAction {

    final ConnectionTask service;

    DeviceRelationTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = RelationDevMgr.loadRelations();
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询设备关联关系出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
