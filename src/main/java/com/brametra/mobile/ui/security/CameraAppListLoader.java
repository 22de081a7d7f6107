/*
 * Background task that fetches the camera secret key and then the camera app list, and stores the
 * list in the activity's cameraItems for a later adapter refresh.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class CameraAppListLoader implements TaskAction {

    final SecurityListActivity activity;
    CameraAppListLoader(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform(){
        BizRet ret = SecurityBiz.fetchCameraSecretKey();
        // Only a connection error fails the task, and the app list is then not queried.
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }
        if (!ret.is_ok()) {
            AppLogger.error("SecurityListActivity", "获取摄像头秘钥失败" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);
            // a business error on the key is not treated as a task failure
            return ResultType.RET_SUCCESS;
        }
        // Reached only after the key fetch succeeded.
        ret = SecurityBiz.queryCameraApps();
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }
        if (!ret.is_ok()) {
            AppLogger.error("SecurityListActivity", "摄像头app列表信息获取失败" +
                    ", code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);
        } else {
            // When this query returns a business error, cameraItems keeps its previous value.
            activity.cameraItems = (List<CameraItem>) ret.m_biz_object;
        }

        return ResultType.RET_SUCCESS;
    }

}
