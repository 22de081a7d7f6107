/*
 * Runs as a background job that asks the server to delete one device, then mirrors the result
 * locally: on success or the already-gone code it drops the device from WiseDevMgr and caches the
 * home version numbers the server sent back, otherwise it records a history entry. Once the try
 * block is entered, the callback gets start and then one finish call on every path.
 */
package com.brametra.mobile.device;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

final class DevInfoLoadTask implements Runnable {
    final DataLoadCallback callback;
    final WiseDev dev;

    DevInfoLoadTask(DataLoadCallback cb, WiseDev dev) {
        this.callback = cb;
        this.dev = dev;
    }

    @Override
    public void run() {
        if (callback != null)
            callback.onDataLoadStart();
        BizRet ret = new BizRet();
        UserInfo user = UserSession.getUserInfo();
        // home_id is read before the server call and is the cache key for both the version save
        // and the history entry.
        String home_id = user.home_id;
        try {
            BizRet rt = WiseDeviceBiz.deleteWiseDevice(UserSession.getUserInfo(), dev.dev_id);
            // 删除成功或设备已不存在时，同步本地数据
            if (rt.m_biz_code == 0 ||
                    rt.m_biz_code == 5201) {
                // The local delete runs before the version JSON is parsed, so if parsing throws,
                // the device is already gone locally and the callback still receives 600.
                WiseDevMgr.delDev(dev.dev_id);

                JSONObject ver = (JSONObject) rt.m_biz_object;
                HomeVerInfo hv = new HomeVerInfo();
                hv.devVer = ver.getInt("dev_ver");
                hv.memberVer = ver.getInt("member_ver");
                hv.friendVer = ver.getInt("friend_ver");
                hv.dumpDevVer = ver.getInt("dump_dev_ver");
                hv.homeId = ver.getString("home_id");
                CacheDao.saveHomeVerInfo(home_id, hv);
                if (callback != null)
                    callback.onDataLoadFinished(ret);
                return;
            } else {
                CacheDao.addHomeVerHistory(home_id, "dev", 1, "delete error");
            }
            // Only the failure path copies the server's code into the result.
            ret.m_biz_code = rt.m_biz_code;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.errorException("WiseDevMgr", ex);
            // 600 covers any exception here, including a missing version key or a non-JSONObject
            // payload.
            ret.m_biz_code = 600;
        }

        if (callback != null)
            callback.onDataLoadFinished(ret);
    }
}
