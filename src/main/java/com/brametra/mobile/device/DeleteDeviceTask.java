/*
 * Deletes one dumb device on the server in the background, then updates local state and reports
 * start and finish through a DataLoadCallback. On success it removes the device from DeviceManager
 * and saves the version numbers returned by the server as the home's HomeVerInfo. On a server
 * error it records a history entry and reports the server code with a message. An exception,
 * including a missing JSON field, yields code 600.
 */
package com.brametra.mobile.device;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 删除设备
 */
final class DeleteDeviceTask implements Runnable {
    final DataLoadCallback callback;
    final DumbDev dev;

    DeleteDeviceTask(DataLoadCallback callback, DumbDev dev) {
        this.callback = callback;
        this.dev = dev;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onDataLoadStart();
        }

        BizRet result = new BizRet();
        // Needs a logged-in user: this read is outside the try block.
        String home_id = UserSession.getUserInfo().home_id;
        try {
            BizRet br = DumbDeviceBiz.delDumbDevice(UserSession.getUserInfo(), dev.dev_id);
            // Codes 0 and 5201 both take the success path.
            if (br.m_biz_code == 0 || br.m_biz_code == 5201) {
                DeviceManager.removeDevice(dev.dev_id);
                JSONObject obj = (JSONObject) br.m_biz_object;
                HomeVerInfo data = new HomeVerInfo();
                data.devVer = obj.getInt("dev_ver");
                data.memberVer = obj.getInt("member_ver");
                data.friendVer = obj.getInt("friend_ver");
                data.dumpDevVer = obj.getInt("dump_dev_ver");
                data.homeId = obj.getString("home_id");
                // Stored under the session's home_id, not under the home_id field read from the
                // reply.
                CacheDao.saveHomeVerInfo(home_id, data);
                if (callback != null) {
                    // On success, the caller receives the freshly created BizRet, not the server's
                    // reply object.
                    callback.onDataLoadFinished(result);
                }
                return;
            } else {
                CacheDao.addHomeVerHistory(home_id, "dump_dev", 1, "delete error");
                result.m_biz_code = br.m_biz_code;
                // The error text goes into m_biz_object, not m_biz_msg, so callers must read it
                // from there.
                result.m_biz_object = "设备删除碰到了问题！" + AppErr.getTediousErrStr(br.m_biz_code, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("DeviceCenter", e);
            result.m_biz_code = 600;
            result.m_biz_object = "设备删除碰到了问题！";
        }
        if (callback != null) {
            callback.onDataLoadFinished(result);
        }
    }
}
