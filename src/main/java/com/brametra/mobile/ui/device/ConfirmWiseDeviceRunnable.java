/*
 * Confirms a new device through WiseDeviceBiz on whatever thread runs it, and reports to the
 * handler. A failed call sends 1060 with an error text; a successful one sends 1059 with a fixed
 * success text. Unlike ConfirmDumbDevThread, it does not lower thread priority, and the returned
 * JSON is only logged, not forwarded.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class ConfirmWiseDeviceRunnable implements Runnable {

    final DeviceCenterAdapter owner;
    final String userId;
    final String devId;
    final String bindCode;
    final Handler handler;

    ConfirmWiseDeviceRunnable(DeviceCenterAdapter owner, String userId, String devId, String bindCode, Handler handler) {
        this.owner = owner;
        this.userId = userId;
        this.devId = devId;
        this.bindCode = bindCode;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            BizRet ret;
            // A single call; a connection error is reported with 1060 like any other failure.
            ret = WiseDeviceBiz.confirmNewWiseDevice(
                    UserSession.current(), userId, devId, bindCode);
            if (!ret.is_ok()) { //操作失败
                Message msg = this.handler.obtainMessage();
                msg.what = 1060;
                // ShareAddResultHandler shows a non-empty String obj as its toast, so this text
                // takes the place of its default failure text.
                msg.obj = AppErr.getErrMsg(ret.m_biz_code, "添加新设备失败");
                this.handler.sendMessage(msg);
                AppLogger.error("DeviceCenterAdapter", "confirmWiseDevice() 确认新设备失败" + "ret=" + ret.m_biz_code);
            } else {
                JSONObject obj = (JSONObject) ret.m_biz_object;
                AppLogger.debug("DeviceCenterAdapter", "添加新设备成功，返回：" + obj);
                Message msg = this.handler.obtainMessage();
                msg.what = 1059;
                // Sending a String here means the receiver toasts exactly this text rather than
                // its own default.
                msg.obj = "添加新设备成功";
                this.handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            AppLogger.errorException("DeviceCenterAdapter", ex);
        }
    }
}
