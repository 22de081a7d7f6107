/*
 * Handles the reply to a white light status query. onBizResult stores it and posts this object to
 * the activity handler under code 1004. handleQueryResult reads the stored reply, so it must run
 * after that, and it sets the switch state, availability and brightness from the status and w
 * fields. A refresh broadcast and hiding of loading follow either outcome.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class WhiteLedQueryCallback implements com.brametra.mobile.device.ResultCallback {
    private BizRet bizRet;
    final WhiteLEDControlActivity activity;

    WhiteLedQueryCallback(WhiteLEDControlActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理白光灯的状态查询指令的结果
     */
    public void handleQueryResult() {
        if (bizRet.is_ok()) {
            // 操作成功
            AppLogger.debug("LEDColorControlActivity", "电器控制成功");
            try {
                JSONObject param_object = (JSONObject) bizRet.m_biz_object;
                // If status or w is missing, getInt throws and the exception is only logged, so
                // neither the switch nor the seek bar changes.
                int status = param_object.getInt("status");
                int adjust = param_object.getInt("w");
                AppLogger.debug("LEDColorControlActivity", "handleRecvMsg() status : " + status);
                // Status 1 means on and 0 means off, both available; any other value stores
                // switch_status 2 and marks the device unavailable.
                if (status == 1)
                {
                    activity.device.switch_status = 1;
                    activity.device.b_available = true;
                }
                else if (status == 0)
                {
                    activity.device.switch_status = 0;
                    activity.device.b_available = true;
                }
                // 其他状态表示设备不可用
                else
                {
                    activity.device.switch_status = 2;
                    activity.device.b_available = false;
                }

                activity.updateSwitchState(activity.switchButton, activity.device.switch_status);
                // The w value becomes the brightness seek bar's progress as it is.
                activity.brightnessSeekBar.setProgress(adjust);
            } catch (Exception e) {
                AppLogger.errorException("LEDColorControlActivity", e);
            }
        } else {
            // Only device-class errors mark the light unavailable; the message is shown for every
            // failure.
            if(AppErr.isDeviceErr(bizRet.m_biz_code))
            {
                activity.device.b_available = false;
            }

            // 查询失败
            AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + bizRet.m_biz_msg);
            Toast.makeText(activity.context, bizRet.m_biz_msg, Toast.LENGTH_SHORT).show();
        }

        // 通知界面更新
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);

        activity.hideLoading();
    }

    /**
     * 响应请求结果
     */
    @Override
    public void onBizResult(BizRet bizRet) {
        this.bizRet = bizRet;

        Message msg = activity.handler.obtainMessage(1004, this);
        activity.handler.sendMessage(msg);
    }
}
