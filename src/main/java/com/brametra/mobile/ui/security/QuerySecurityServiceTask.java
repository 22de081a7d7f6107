/*
 * Background task that fetches the security service state and posts either a switch-state refresh
 * or a failure toast to the activity's handler.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class QuerySecurityServiceTask implements TaskAction {

    final SecurityListActivity activity;
    QuerySecurityServiceTask(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform() {
        BizRet ret = SecurityBiz.getSecurityService();
        // Only a connection error fails the task, with nothing posted. A business error posts the
        // toast, is logged, and still returns success.
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }

        if (!ret.is_ok()) {
            activity.handler.post(new QuerySecurityServiceFailedToast(this, ret));
            AppLogger.error("SecurityListActivity", "查询安保服务失败,code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);
        } else {
            activity.handler.post(new QuerySecurityServiceDoneRunnable(this));
        }
        return ResultType.RET_SUCCESS;
    }
}
