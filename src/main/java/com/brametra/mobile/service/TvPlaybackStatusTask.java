/*
 * Calls TVMgr.refreshDumbDev and then queries the playing status through TVMgr, failing only on a
 * connection error.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class TvPlaybackStatusTask implements TaskAction {

    final ConnectionTask service;

    TvPlaybackStatusTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        // Runs first and unconditionally, and its outcome is not checked, so the status query runs
        // regardless.
        TVMgr.refreshDumbDev();
        BizRet r = TVMgr.queryPlayingStatus();
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询TV播放状态出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }

}
