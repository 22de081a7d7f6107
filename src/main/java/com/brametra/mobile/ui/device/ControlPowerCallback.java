/*
 * Receives the result of a power control or status query for the socket screen and applies it
 * later on the handler side. onBizResult stores the result and sends this object as message 1004,
 * which ElectricityMessageCallback turns back into onControlResult. That method copies the switch
 * state and meter readings into activity.b and the text views, or resets them on failure, and then
 * broadcasts a device refresh.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class ControlPowerCallback implements ResultCallback {
    /**
     * When false, onControlResult ends by calling activity.postStatusUpdate; when true, that call
     * is skipped.
     */
    private boolean refreshAfter;
    final ElectricitySocketControlActivity activity;
    /**
     * Set by onBizResult before the message is sent; onControlResult reads it and needs it
     * non-null.
     */
    private BizRet bizRet;

    public ControlPowerCallback(ElectricitySocketControlActivity activity, boolean refreshAfter) {
        this.activity = activity;
        this.refreshAfter = refreshAfter;
    }

    public void onControlResult() {
        if (this.bizRet.is_ok()) {
            AppLogger.debug("ElectricitySocketControlActivity", "电器控制成功");
            try {
                JSONObject jsonObject = (JSONObject) this.bizRet.m_biz_object;
                AppLogger.debug("ElectricitySocketControlActivity", "ui_proc() m_ctrl_enity.m_biz_object=" + this.bizRet.m_biz_object);
                String status = jsonObject.optString("status");
                String vol = jsonObject.optString("vol");
                String current = jsonObject.optString("current");
                String power = jsonObject.optString("power");
                String quantity = jsonObject.optString("quantity");
                // Status 0 or 1 is kept as switch_status and marks the device available; any other
                // number stores 2 and marks it unavailable. A missing or non-numeric status throws
                // here, and the catch skips every view update.
                switch (Integer.valueOf(status).intValue()) {
                    case 0:
                        this.activity.b.switch_status = 0;
                        this.activity.b.b_available = true;
                        break;
                    case 1:
                        this.activity.b.switch_status = 1;
                        this.activity.b.b_available = true;
                        break;
                    default:
                        this.activity.b.switch_status = 2;
                        this.activity.b.b_available = false;
                        break;
                }
                this.activity.updateSwitchState(this.activity.e, this.activity.b.switch_status);
                // Readings are shown as returned, with only a unit appended, so an absent key
                // shows as just the unit, e.g. " W".
                this.activity.g.setText(power + " W");
                this.activity.h.setText(current + " A");
                this.activity.i.setText(vol + " V");
                this.activity.j.setText(quantity + " kw/h");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only device-side error codes mark the device unavailable; other failures keep its
            // current availability.
            if (AppErr.isDeviceErr(this.bizRet.m_biz_code)) {
                this.activity.b.b_available = false;
            }
            AppLogger.debug("ElectricitySocketControlActivity", "电器控制失败：" + this.bizRet.m_biz_msg);
            Toast.makeText(this.activity.a, this.bizRet.m_biz_msg, 0).show();
            // Readings reset to zero so that no earlier values stay on screen after a failed call.
            this.activity.g.setText("0.00 W");
            this.activity.h.setText("0.00 A");
            this.activity.i.setText("0.00 V");
            this.activity.j.setText("0.00 kw/h");
        }
        // Sent on success and failure alike, asking receivers to refresh all device data.
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);
        if (!this.refreshAfter) {
            this.activity.postStatusUpdate();
        }
    }

    @Override
    public void onBizResult(BizRet biz_ret) {
        // Stores the result first, because the message carries only this object and
        // onControlResult reads the stored field.
        this.bizRet = biz_ret;
        this.activity.k_2.sendMessage(activity.k_2.obtainMessage(1004, this));
    }
}
