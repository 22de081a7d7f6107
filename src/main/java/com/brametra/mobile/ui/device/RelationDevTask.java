/*
 * Pool task with no prerequisites that loads device relations through RelationDevMgr. A connection
 * error fails it, and any other outcome counts as success.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

class RelationDevTask implements TaskAction {
    final DeviceCenterFragment fragment;

    RelationDevTask(DeviceCenterFragment DeviceCenterFragment) {
        fragment = DeviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        BizRet bizret = RelationDevMgr.loadRelations();
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            // A business error is only logged, with its message and code, so the other tasks go on
            // regardless.
            if (!bizret.is_ok())
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取设备关联关系出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            return ResultType.RET_SUCCESS;
        }
    }
}
