/*
 * Receives the LED status query result in onBizResult, stores it, and sends itself to the
 * activity's uiHandler as message 1004, after which handleQueryResult applies it. On success the
 * JSON reply supplies the power status and the two seek bar positions. In every case a device
 * refresh broadcast is sent, the power button is redrawn and the progress view is hidden.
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

class QueryStatusCallback2 implements ResultCallback {
    final TempAdjustingLEDControlActivity activity;
    private BizRet ret;

    QueryStatusCallback2(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    public void handleQueryResult() {
        int status;
        int brightness;
        int color_temp;
        if (this.ret.is_ok()) {
            AppLogger.debug("LEDColorControlActivity", "电器控制成功");
            try {
                JSONObject json =  (JSONObject) this.ret.m_biz_object;
                AppLogger.debug("LEDColorControlActivity",
                        "IQueryHttpResponse.ui_proc 返回结果=" + json.toString());
                // The keys status, w and ww must all be present as ints. A missing key or a
                // non-JSON result object throws into the catch below, leaving the device fields
                // and seek bars unchanged.
                status = json.getInt("status");
                brightness = json.getInt("w");
                color_temp = json.getInt("ww");
                // Status 1 and 0 are copied as on and off with the device available; any other
                // value, say 7, is stored as 2 and the device is marked unavailable.
                if (status == 1) {
                    activity.dumbDev.switch_status = 1;
                    activity.dumbDev.b_available = true;
                } else if (status == 0) {
                    activity.dumbDev.switch_status = 0;
                    activity.dumbDev.b_available = true;
                } else {
                    activity.dumbDev.switch_status = 2;
                    activity.dumbDev.b_available = false;
                }
                AppLogger.debug("LEDColorControlActivity",
                        "ui_proc() 查询到的调温灯状态信息 status : " + status + ", birghtness=" + brightness + ", color_temp=" + color_temp);
                // w and ww go straight into the brightness and colour temperature seek bars as
                // their progress values.
                activity.brightnessSeekBar.setProgress(brightness);
                activity.colorTempSeekBar.setProgress(color_temp);
            } catch (Exception e) {
                AppLogger.error("LEDColorControlActivity",
                        "IQueryHttpResponse.ui_proc() 查询设备信息报错=" + e.getMessage());
            }
        } else {
            // Only device-side error codes mark the device unavailable; other failures leave
            // availability as it was.
            if (AppErr.isDeviceErr(ret.m_biz_code)) {
                activity.dumbDev.b_available = false;
            }
            AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + ret.m_biz_msg);
            Toast.makeText(activity.context, ret.m_biz_msg, Toast.LENGTH_SHORT).show();
        }
        // The broadcast and the steps after it run on success, on a parse error and on failure
        // alike.
        Intent i2 = new Intent("com.brametra.data.refresh");
        i2.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(i2);
        activity.updatePowerState(activity.switchButton, activity.dumbDev.switch_status);
        activity.hideProgress();
    }

    @Override
    public void onBizResult(BizRet bizRet) {
        // ret must be stored before the message goes out, because handleQueryResult reads it.
        this.ret = bizRet;
        Message msg = activity.uiHandler.obtainMessage(1004, this);
        activity.uiHandler.sendMessage(msg);
    }
}
