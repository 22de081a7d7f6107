/*
 * Handles the reply to a curtain status query. onBizResult stores the reply and posts this object
 * under code 1001, and the handler then calls handleQueryResult, which reads the stored reply and
 * so must come after it. The reported adjust value sets the device's switch status and the seek
 * bar, and a refresh broadcast and hiding of loading follow either outcome.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class CurtainQueryCallback implements com.brametra.mobile.device.ResultCallback {
    final WiseCurtainControlActivity activity;

    private BizRet bizRet;

    private DumbDev dev;

    /**
     * 设备状态查询的响应处理
     */
    public CurtainQueryCallback(WiseCurtainControlActivity activity, DumbDev dev) {
        this.activity = activity;
        this.dev = dev;
    }

    /**
     * 处理智能窗帘的状态查询指令的结果
     */
    public void handleQueryResult() {
        if (bizRet.is_ok()) {
            // 操作成功
            AppLogger.debug("WiseCurtainControlActivity", "窗帘查询成功 " + bizRet.m_biz_object);

            // Starts at 0, so a missing or unreadable adjust value moves the seek bar to 0 and
            // leaves switch_status unchanged.
            int adjustStatus = 0;
            try {
                JSONObject dataObject = (JSONObject) bizRet.m_biz_object;
                adjustStatus = dataObject.getInt("adjust");

                // An adjust of 10 or more counts as open: 10 gives switch_status 1 and 9 gives 0.
                if (adjustStatus >= 10) {
                    dev.switch_status = 1;
                } else {
                    dev.switch_status = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.errorException("WiseCurtainControlActivity", e);
            }

            activity.setProportion(activity.proportionSeekBar, adjustStatus);
            dev.b_available = true;
        } else {
            // 查询失败
            if (AppErr.isDeviceErr(bizRet.m_biz_code)) {
                // Only device-class error codes mark the activity's device unavailable; every
                // failure shows the message.
                activity.device.b_available = false;
            }

            AppLogger.debug("WiseCurtainControlActivity", "窗帘查询失败：" + bizRet.m_biz_msg);
            Toast.makeText(activity.context, bizRet.m_biz_msg, Toast.LENGTH_SHORT).show();
        }

        // 通知页面刷新
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);

        // 隐藏进度动画
        activity.hideLoading();
    }

    /**
     * 响应请求结果
     */
    @Override
    public void onBizResult(BizRet bizRet) {
        this.bizRet = bizRet;

        Message msg = activity.handler.obtainMessage(1001, this);
        activity.handler.sendMessage(msg);
    }
}
