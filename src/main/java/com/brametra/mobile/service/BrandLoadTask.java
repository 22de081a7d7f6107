/*
 * A thread-pool task that loads TV brand and model data. It always queries the server data version
 * and reads the local one again, stores both on the shared ConnectionTask, and passes them to
 * BrandInfoBiz. Only an HTTP connection error returns failure; other errors are logged and count
 * as success.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.SystemDataVerBiz;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 加载电视品牌型号信息<br>
 *
 */
class BrandLoadTask implements TaskAction {

    final ConnectionTask owner;

    BrandLoadTask(ConnectionTask owner) {
        this.owner = owner;
    }

    @Override
    public ResultType perform() {
        BizRet ret;

        // 检测电视品牌信息数据版本
        ret = SystemDataVerBiz.querySystemDataVer(UserSession.getCurrent());
        // Both values are overwritten every time, unlike AirBrandLoadTask, which keeps values
        // already set. A missing business object leaves primaryModel null.
        owner.primaryModel = ret.m_biz_object != null ? (SystemDataVerInfo) ret.m_biz_object : null;
        owner.secondaryModel = SystemDataVerBiz.getLocalVersion();

        // 加载电视品牌信息
        ret = BrandInfoBiz.loadTvBrandInfo4Login(owner.primaryModel, owner.secondaryModel, false);
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }
        if (!ret.is_ok()) {
            AppLogger.error("ConnTask", "加载电视品牌型号信息出错：" + ret.m_biz_msg + ", code=" + ret.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }
}
