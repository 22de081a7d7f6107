/*
 * Handles the result of a curtain control request. It records the result in the activity's bizRet,
 * updates the cached device's availability flag and derives a result message. It then posts that
 * message to the activity handler as code 3002 and broadcasts a request to refresh all device
 * data. When DeviceManager has no device for the activity's static device id, nothing after the
 * bizRet assignment happens.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class CurtainSettingsResultCallback implements ResultCallback {
    final WiseCurtainSettingsActivity curtainActivity;

    CurtainSettingsResultCallback(WiseCurtainSettingsActivity wiseCurtainSettingsActivity) {
        this.curtainActivity = wiseCurtainSettingsActivity;
    }

    @Override // com.brametra.mobile.device.ResultCallback
    public void onBizResult(BizRet biz_ret) {
        this.curtainActivity.bizRet = biz_ret;
        // The lookup key is the numeric id as a string; for example, dev_id 12 is looked up as
        // "12".
        DumbDev dev = DeviceManager.getDeviceByKey(String.valueOf(WiseCurtainSettingsActivity.device.dev_id));
        if (dev != null) {
            String resultMsg = "执行失败";
            if (this.curtainActivity.bizRet.is_ok()) {
                AppLogger.debug(WiseCurtainSettingsActivity.logTag, "控制成功");
                if (!dev.b_available) {
                    dev.b_available = true;
                }
                try {
                    // On success m_biz_object is cast to a JSONObject. A nonzero svc_ret is mapped
                    // to a business error string, while zero or a missing svc_ret key both count
                    // as success.
                    JSONObject json = (JSONObject) this.curtainActivity.bizRet.m_biz_object;
                    if (json.has("svc_ret")) {
                        int svc_ret = json.getInt("svc_ret");
                        if (svc_ret != 0) {
                            resultMsg = AppErr.getBusinessErrStr(svc_ret);
                        } else {
                            resultMsg = "执行成功";
                        }
                    } else {
                        resultMsg = "执行成功";
                    }
                } catch (Exception ex) {
                    AppLogger.errorException(WiseCurtainSettingsActivity.logTag, ex);
                    resultMsg = "执行成功";
                }
            } else {
                // On failure only device errors mark the device unavailable. Other errors leave
                // the flag as it was, and the message stays the default failure text.
                if (AppErr.isDeviceErr(this.curtainActivity.bizRet.m_biz_code)) {
                    dev.b_available = false;
                }
            }
            // The handler message and the refresh broadcast are both sent for success and for
            // failure.
            Message msg = this.curtainActivity.handler.obtainMessage(3002, resultMsg);
            this.curtainActivity.handler.sendMessage(msg);
            Intent intent = new Intent("com.brametra.data.refresh");
            intent.putExtra("data_type", "data_refresh_device_all");
            AppRuntime.getInstance().appContext.sendBroadcast(intent);
        }
    }
}
