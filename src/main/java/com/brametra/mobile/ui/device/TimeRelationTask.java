/*
 * Pool task with no prerequisites that fetches the current user's time relations and stores them
 * in AppRuntime. Other code reads them from there.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.biz.RelationTimeBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class TimeRelationTask implements TaskAction {
    final DeviceCenterFragment fragment;

    TimeRelationTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        BizRet bizret = RelationTimeBiz.getRelationTime(UserSession.getUserId());
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            // The list is replaced only on success; on a business error the previous value is kept
            // and the error is logged.
            if (bizret.is_ok()) {
                // Unchecked cast, so the reply object must be a List or this throws.
                AppRuntime.getInstance().relationTimes = (List) bizret.m_biz_object;
            } else {
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取时钟关联关系出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            }
            return ResultType.RET_SUCCESS;
        }
    }
}
