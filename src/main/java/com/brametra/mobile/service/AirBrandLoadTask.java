/*
 * A thread-pool task that loads air-conditioner brand and model data. It fills in the shared
 * ConnectionTask's server data version and local data version only when they are still null, then
 * passes both to BrandInfoBiz. Only an HTTP connection error returns failure; any other error is
 * logged and still returns success.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.sdk.biz.SystemDataVerBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 加载空调品牌型号信息<br>
 *
 */
class AirBrandLoadTask implements TaskAction {

    final ConnectionTask owner;

    AirBrandLoadTask(ConnectionTask owner) {
        this.owner = owner;
    }

    @Override
    public ResultType perform() {
        BizRet ret;
        // A version already set on the shared owner, such as one stored by BrandLoadTask, is
        // reused, so the server is not queried again.
        if (owner.primaryModel == null) {
        	// 检测数据版本
            ret = SystemDataVerBiz.querySystemDataVer(UserSession.getCurrent());
            // A missing business object leaves primaryModel null, so the next run queries again.
            owner.primaryModel = ret.m_biz_object != null ? (SystemDataVerInfo) ret.m_biz_object : null;
        }
        if (owner.secondaryModel == null) {
            owner.secondaryModel = SystemDataVerBiz.getLocalVersion();
        }

        // 加载空调品牌型号
        ret = BrandInfoBiz.loadAcBrandInfo4Login(owner.primaryModel, owner.secondaryModel, false);
        if (ret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        }
        if (!ret.is_ok()) {
            AppLogger.error("ConnTask", "加载空调品牌型号信息出错：" + ret.m_biz_msg + ", code=" + ret.m_biz_code);
        }
        return ResultType.RET_SUCCESS;
    }
}
