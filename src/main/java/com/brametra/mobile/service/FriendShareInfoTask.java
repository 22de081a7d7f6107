/*
 * Loads friend share messages once through a LoadMissingMsgScheduler built on the application
 * context. Connection errors fail the task, and other errors are logged and treated as success.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 获取好友分享信息
 * */
class FriendShareInfoTask implements TaskAction {

    final ConnectionTask service;

    FriendShareInfoTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        // A new scheduler is created on every run and only loadOnce is called, so this task
        // carries no state from one run to the next.
        LoadMissingMsgScheduler scheduler = new LoadMissingMsgScheduler(
                AppRuntime.getInstance().appContext);
        BizRet r = scheduler.loadOnce();
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "取好友分享信息出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
