/*
 * Handles the reply to a status query for the dimming LED. onBizResult stores the result and sends
 * message 1004 to the activity's handler, where DimmingMessageHandler calls handleResult.
 * handleResult updates the device's switch and availability state and the brightness bar, then
 * broadcasts a full device refresh, syncs the switch button and clears progress.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class QueryStatusCallback implements ResultCallback {
    /**
     * Set by onBizResult and read later by handleResult, so handleResult must only run after
     * onBizResult.
     */
    private BizRet result;
    final DimmingLEDControlActivity activity;

    QueryStatusCallback(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResult() {
        if (this.result.is_ok()) {
            AppLogger.debug("DimmingLEDControlActivity", "电器控制成功");
            try {
                JSONObject statusObject = (JSONObject) this.result.m_biz_object;
                // For example, {"status":1,"w":60} gives switch_status 1, available, with the bar
                // at 60. A status of 5 gives switch_status 2 and unavailable.
                int status = statusObject.getInt("status");
                int brightness = statusObject.getInt("w");
                AppLogger.debug("DimmingLEDControlActivity", "ui_proc() 查询到的调光灯的状态信息 status : " + status + ", brightness="
                        + brightness);
                if (status == 1) {
                    activity.device.switch_status = 1;
                    activity.device.b_available = true;
                } else if (status == 0) {
                    activity.device.switch_status = 0;
                    activity.device.b_available = true;
                } else {
                    activity.device.switch_status = 2;
                    activity.device.b_available = false;
                }

                activity.brightnessSeekBar.setProgress(brightness);
            } catch (Exception e) {
                // A missing key or a non-JSON payload is only printed. The earlier status is left
                // untouched, while the broadcast and UI sync below still run.
                e.printStackTrace();
            }

        } else {
            // Only device errors mark the device unavailable; other failures just show the message
            // in a toast.
            if (AppErr.isDeviceErr(this.result.m_biz_code)) {
                activity.device.b_available = false;
            }

            AppLogger.debug("DimmingLEDControlActivity", "电器控制失败：" + this.result.m_biz_msg);
            Toast.makeText(activity.context, this.result.m_biz_msg, Toast.LENGTH_SHORT).show();
        }

        // DeviceCenterReceiver passes this data type on to the fragment's onRefreshAction.
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);
        activity.setSwitchState(activity.switchButton, activity.device.switch_status);
        activity.hideProgress();
    }

    @Override
    public void onBizResult(BizRet result) {
        this.result = result;
        Message msg = activity.handler.obtainMessage(1004, this);
        activity.handler.sendMessage(msg);
    }
}
