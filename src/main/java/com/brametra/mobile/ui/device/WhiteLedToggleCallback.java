/*
 * Handles the reply to a white light toggle. The switch status at construction is saved;
 * onBizResult stores the reply and posts this object under code 1003; handleToggleResult then
 * reads that reply and, on success, flips from the saved status.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class WhiteLedToggleCallback implements com.brametra.mobile.device.ResultCallback {
    private BizRet bizRet;

    /**
     * Captured when the command is created; on success it is restored before dev.switchStatus()
     * runs, so the flip starts from this value even if switch_status changed while waiting.
     */
    private int initialSwitchStatus;

    private DumbDev dev;

    final WhiteLEDControlActivity activity;

    /**
     * 设备开关状态翻转指令的响应处理
     */
    public WhiteLedToggleCallback(WhiteLEDControlActivity activity, DumbDev dev) {
        this.activity = activity;
        this.initialSwitchStatus = dev.switch_status;
        this.dev = dev;
    }

    /**
     * 当请求的响应结果获取到之后，会回调此方法
     */
    @Override
    public void onBizResult(BizRet bizRet) {
        this.bizRet = bizRet;

        // 发送 handler 消息，在主线程中处理回调事件
        Message msg = activity.handler.obtainMessage(1003, this);
        activity.handler.sendMessage(msg);
    }

    /**
     * 处理设备翻转指令的响应
     */
    public void handleToggleResult() {
        if (bizRet.is_ok()) {
            // 操作成功
            AppLogger.debug("LEDColorControlActivity", "电器控制成功");
            // 设置设备的开关状态
            dev.switch_status = initialSwitchStatus;

            // 翻转开关
            dev.switchStatus();
            activity.updateSwitchState(activity.switchButton, dev.switch_status);

            // 通知进行设备更新
            DeviceManager.notifyDeviceRefresh();
        } else {
            // 开关控制失败
            AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + bizRet.m_biz_msg);

            // Failure leaves switch_status as it is and only shows the reply message.
            Toast.makeText(activity.context, bizRet.m_biz_msg, Toast.LENGTH_SHORT).show();
        }

        // 隐藏进度动画
        activity.hideLoading();
    }
}
