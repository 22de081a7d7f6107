/*
 * Pool task with no prerequisites that fetches, for the current user, the list of devices the user
 * controls and stores it in AppRuntime.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.biz.UserControlDevBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class UserBindTask implements TaskAction {
    final DeviceCenterFragment fragment;

    UserBindTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        BizRet bizret = UserControlDevBiz.getUserControlDevList(UserSession.getUserId());
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            // Only a successful reply replaces the stored list; a business error keeps the old
            // list and is logged, and the task still succeeds.
            if (bizret.is_ok()) {
                // Unchecked cast: the reply object must be a List.
                AppRuntime.getInstance().userControlDevs = (List) bizret.m_biz_object;
            } else {
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("获取设备绑定用户信息出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            }
            return ResultType.RET_SUCCESS;
        }
    }
}
