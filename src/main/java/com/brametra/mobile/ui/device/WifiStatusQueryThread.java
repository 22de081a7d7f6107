/*
 * Background thread that asks the device at the activity's addr_str for its Wi-Fi state. It posts
 * WifiStatusErrorRunnable with the business code, or WifiStatusUpdateRunnable with the returned
 * JSON, to the activity's handler, so every view change happens on that handler's thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class WifiStatusQueryThread extends Thread {
    final WiseDevDetailActivity devDetailActivity;

    WifiStatusQueryThread(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        ThreadUtil.lowerThreadPriority();
        // An HTTP connection error is posted as an error like any other failure; one post ends
        // the thread.
        BizRet result = DeviceCommands.queryWifiState(this.devDetailActivity.device.addr_str);
        if (!result.is_ok()) {
            this.devDetailActivity.handler.post(new WifiStatusErrorRunnable(this, result.m_biz_code));
        } else {
            // On success m_biz_object must be a JSONObject, since it is cast before posting.
            AppLogger.debug(WiseDevDetailActivity.TAG, "查询wifi状态：" + result.m_biz_object.toString());
            this.devDetailActivity.handler.post(new WifiStatusUpdateRunnable(this, (JSONObject) result.m_biz_object));
        }
    }
}
