/*
 * Runs after a two-channel device is added. On a thread at lowered priority it reloads binding
 * data through DumpDevManager and logs a failed result. It then posts AddDeviceSuccessRunnable to
 * the adapter's main handler whatever the reload returned.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

class DeviceBindRefreshThread extends Thread {

    final AddDeviceHandler handler;

    DeviceBindRefreshThread(AddDeviceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        //刷新遥控器用户绑定关系的信息
        BizRet ret;
        // The call repeats a few times, with a pause between tries, while it returns a connection error.
        int attempts = 0;
        do {
            ret = DumpDevManager.loadRcBindUsers();
        } while (ret.isHttpConnErr() && ++attempts < 3 && pauseBeforeRetry());
        if (!ret.is_ok()) {
            AppLogger.error("DeviceCenterAdapter", "刷新遥控器绑定用户关系的信息失败，code=" + ret.m_biz_code);
        }
        this.handler.host.owner.handler.post(new AddDeviceSuccessRunnable(this));
    }

    /**
     * Returns false when interrupted, which ends retrying early. The interrupt flag is restored so
     * the thread stays marked as interrupted.
     */
    private static boolean pauseBeforeRetry() {
        try {
            Thread.sleep(1000);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
