/*
 * Fetches the full scene list for the current session and publishes it on AppRuntime as a
 * synchronized list. Only an HTTP connection error yields RET_FAILED; a business error is logged
 * and the task still returns RET_SUCCESS.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import org.ixvarex.env.app.log.AppLogger;

import java.util.Collections;
import java.util.List;

/**
 * 获取所有场景信息
 * */
class AllSceneInfoTask implements TaskAction {

    final ConnectionTask service;

    AllSceneInfoTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = BaseServiceBiz.getBaseServiceList(UserSession.current(), "", "");
        if (r.is_ok()) {
            List services = ((List) r.m_biz_object);
            if (services != null && services.size() > 0) {
                // A null or empty result leaves the previously stored list in place, and
                // synchronizedList wraps the returned list rather than copying it.
                AppRuntime.getInstance().services = Collections.synchronizedList(services);
            }
        }
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询所有场景信息出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
