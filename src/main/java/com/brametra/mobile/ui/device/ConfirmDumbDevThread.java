/*
 * Confirms a new device with the server on a background thread that runs at lowered priority, and
 * reports to the given handler. A failed call sends 1058 with an error text chosen by business
 * code; a successful one sends 1057 with the returned JSON object. These are the two codes that
 * AddDeviceHandler handles.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class ConfirmDumbDevThread extends Thread {

    final DeviceCenterAdapter owner;
    final String userId;
    final String devId;
    final String bindCode;
    final Handler handler;

    ConfirmDumbDevThread(DeviceCenterAdapter owner, String userId, String devId, String bindCode, Handler handler) {
        this.owner = owner;
        this.userId = userId;
        this.devId = devId;
        this.bindCode = bindCode;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ThreadUtil.lowerThreadPriority();
            BizRet ret;
            // A single call; a connection error is reported with 1058 like any other failure.
            ret = DumbDeviceBiz.confirmNewDumbDevice(
                    UserSession.current(), userId, devId, bindCode);
            if (!ret.is_ok()) { //操作失败
                Message msg = this.handler.obtainMessage();
                msg.what = 1058;
                // The error text comes from AppErr for the business code, with the given default
                // text passed along. The code is also logged just below.
                msg.obj = AppErr.getErrMsg(ret.m_biz_code, "接入新设备失败");
                this.handler.sendMessage(msg);
                AppLogger.error("DeviceCenterAdapter", "confirm_dumb_dev() 确认新设备失败" + "ret=" + ret.m_biz_code);
            } else {
                // On success, m_biz_object is cast to JSONObject. Any other type throws
                // ClassCastException, which is caught below.
                JSONObject obj = (JSONObject) ret.m_biz_object;
                AppLogger.debug("DeviceCenterAdapter", "添加新设备成功，返回：" + obj);
                Message msg = this.handler.obtainMessage();
                msg.what = 1057;
                msg.obj = obj;
                this.handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.errorException("DeviceCenterAdapter", ex);
        }

    }
}
