/*
 * Handles the reply to a white light switch command: onBizResult stores it and posts this object
 * under code 1002, and handleSwitchResult later reads the stored reply, so the two must run in
 * that order.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class WhiteLedSwitchCallback implements com.brametra.mobile.device.ResultCallback {
    private BizRet bizRet;

    /**
     * The device whose switch_status is set to 1 on success.
     */
    private DumbDev dev;

    final WhiteLEDControlActivity activity;

    /**
     * 设备开关控制指令的响应处理
     */
    public WhiteLedSwitchCallback(WhiteLEDControlActivity activity, DumbDev dev) {
        this.activity = activity;
        this.dev = dev;
    }

    /**
     * 处理设备的开关指令的结果
     */
    public void handleSwitchResult() {
        if (bizRet.is_ok()) {
            // 操作成功
            AppLogger.debug("LEDColorControlActivity", "电器控制成功");
            // 修改开关状态为 开
            dev.switch_status = 1;
            // The button is redrawn from the stored status before the device refresh is announced.
            activity.updateSwitchState(activity.switchButton, dev.switch_status);
            DeviceManager.notifyDeviceRefresh();
        } else {
            // 开关控制失败
            AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + bizRet.m_biz_msg);

            // Failure leaves switch_status untouched and only shows the reply message before
            // loading is hidden.
            Toast.makeText(activity.context, bizRet.m_biz_msg, Toast.LENGTH_SHORT).show();
        }

        // 隐藏进度动画
        activity.hideLoading();
    }

    /**
     * 响应请求结果
     */
    @Override
    public void onBizResult(BizRet bizRet) {
        this.bizRet = bizRet;

        Message msg = activity.handler.obtainMessage(1002, this);
        activity.handler.sendMessage(msg);
    }

}
