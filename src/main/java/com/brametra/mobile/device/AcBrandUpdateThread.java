/*
 * Refreshes the air-conditioner brand data on a background thread. It queries the server data
 * version for the session user, then passes that version and the local version to
 * BrandInfoBiz.loadAcBrandInfo4Login. The outcome goes to the given handler as an empty message:
 * 4004 on success, 4003 on failure.
 */
package com.brametra.mobile.device;

import android.os.Handler;

import com.brametra.mobile.sdk.biz.SystemDataVerBiz;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class AcBrandUpdateThread extends Thread
{
    final Handler handler;

    AcBrandUpdateThread(Handler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void run()
    {
        ThreadUtil.lowerThreadPriority();
        UserInfo userInfo = UserSession.getUserInfo();
        BizRet ver_ret = SystemDataVerBiz.querySystemDataVer(userInfo);
        SystemDataVerInfo ver_info = null;
        // If the version query returns no object, ver_info stays null and is passed on anyway; the
        // query's own status is not checked.
        if (ver_ret.m_biz_object != null)
        {
            ver_info = (SystemDataVerInfo) ver_ret.m_biz_object;
        }
        ver_ret = BrandInfoBiz.loadAcBrandInfo4Login(ver_info, SystemDataVerBiz.getLocalVersion(), true);
        if (!ver_ret.is_ok())
        {
            AppLogger.error("BrandInfoBiz", "updateAcBrandInfo() 更新空调品牌型号失败ret=" + ver_ret.m_biz_code);
            // 同步数据到本地失败
            handler.sendEmptyMessage(4003);
        }
        else
        {
            handler.sendEmptyMessage(4004);
        }
    }
}
