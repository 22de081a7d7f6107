/*
 * Background task that queries the camera list and, on success, stores it in the activity's
 * cameras field for the adapter refresh.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;

class LejiaCameraListLoader implements TaskAction {

    final SecurityListActivity activity;
    LejiaCameraListLoader(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform() {
        BizRet ret = SecurityBiz.queryLejiaCameras();
        // A connection error fails the task. A business error is logged and the task still
        // succeeds, leaving cameras unchanged.
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }

        if (!ret.is_ok()) {
            AppLogger.error("SecurityListActivity", "乐家无线套装摄像头列表信息获取失败" +
                    ", code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);
        } else {
            activity.cameras = (ArrayList<LejiaCamera>) ret.m_biz_object;
        }

        return ResultType.RET_SUCCESS;
    }

}
