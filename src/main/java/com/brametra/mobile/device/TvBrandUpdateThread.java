/*
 * Refreshes the TV brand data on a background thread. It queries the server data version for the
 * session user, then passes that version and the local version to
 * BrandInfoBiz.loadTvBrandInfo4Login. The outcome goes to the given handler as an empty message:
 * 4001 on success, 4002 on failure.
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

final class TvBrandUpdateThread extends Thread
{
    final Handler handler;

    TvBrandUpdateThread(Handler handler)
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
        ver_ret = BrandInfoBiz.loadTvBrandInfo4Login(ver_info, SystemDataVerBiz.getLocalVersion(), true);
        if (!ver_ret.is_ok())
        {
            AppLogger.error("BrandInfoBiz", "updateTvBrandInfo() 更新电视品牌型号失败ret=" + ver_ret.m_biz_code);
            // 同步数据到本地失败
            handler.sendEmptyMessage(4002);
        }
        else
        {
            handler.sendEmptyMessage(4001);
        }
    }
}
