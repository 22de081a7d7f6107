/*
 * Receives the reply to an open, close, stop or adjust command for a curtain and applies it to the
 * device and screen. onBizResult stores the reply and posts this object to the activity handler
 * under code 1002 for close, 1003 for stop, 1004 for open or 1005 for adjust. The handler then
 * calls handleCommandResult, which reads the stored reply, so onBizResult must run first.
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

class CurtainCommandCallback implements com.brametra.mobile.device.ResultCallback {
    final WiseCurtainControlActivity activity;

    /**
     * Set by onBizResult and read by handleCommandResult; it is null until a reply arrives.
     */
    private BizRet bizRet;

    /**
     * Chooses both the message code posted in onBizResult and the status update made in
     * handleCommandResult.
     */
    private String command;

    private DumbDev dev;

    public CurtainCommandCallback(WiseCurtainControlActivity activity, String command, DumbDev dev) {
        this.activity = activity;
        this.command = "";
        this.command = command;
        this.dev = dev;
    }

    /**
     * 处理智能窗帘的控制指令的返回结果
     */
    public void handleCommandResult() {
        // On success the seek bar moves to the activity position, which onBizResult already set to
        // 0 for close or 100 for open.
        if (bizRet.is_ok()) {
            AppLogger.debug("WiseCurtainControlActivity", "窗帘控制成功" + bizRet.m_biz_object);
            activity.setProportion(activity.proportionSeekBar, activity.position);
            dev.b_available = true;

            // 根据指令设置开关状态
            if (command.equals("close")) {
                dev.switch_status = 0;
            } else if (command.equals("open")) {
                dev.switch_status = 1;
            } else if (command.equals("stop")) {
                // Stop leaves the position unknown, so a fresh status query is sent instead of
                // setting switch_status.
                activity.queryStatus();
            } else if (command.equals("adjust")) {
                // 如果调节的位置比标记位置高，那么将 switch_status 置为正值
                if (activity.position >= 10) {
                    // For example, an adjust to 35 marks the curtain on and an adjust to 5 marks
                    // it off.
                    dev.switch_status = 1;
                } else {
                    dev.switch_status = 0;
                }
            }

            try {
                // A nonzero svc_ret inside a successful reply is still shown as a toast; a missing
                // key or a non-JSON object is only logged.
                JSONObject paramObject = (JSONObject) bizRet.m_biz_object;
                // 获取错误码
                if (paramObject.has("svc_ret")) {
                    int errCode = paramObject.getInt("svc_ret");
                    if (errCode != 0) {
                        String tip = AppErr.getBusinessErrStr(errCode);
                        Toast.makeText(activity.context, tip, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                AppLogger.errorException("WiseCurtainControlActivity", e);
            }
        } else {
            AppLogger.debug("WiseCurtainControlActivity", "窗帘控制失败：" + bizRet.m_biz_msg);
            // Only device-class error codes mark the device unavailable; other failures leave
            // b_available as it was.
            if (AppErr.isDeviceErr(bizRet.m_biz_code)) {
                dev.b_available = false;
            }

            Toast.makeText(activity.context, bizRet.m_biz_msg, Toast.LENGTH_SHORT).show();
        }

        // 刷新页面
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        // The refresh broadcast goes out after success and failure alike, and loading is hidden
        // after it.
        AppRuntime.getInstance().appContext.sendBroadcast(intent);

        activity.hideLoading();
    }

    /**
     * 响应请求结果
     */
    @Override
    public void onBizResult(BizRet bizRet) {
        this.bizRet = bizRet;

        // Close and open pin the position before posting, while adjust keeps the value the seek
        // bar set; a command outside these four posts nothing, so loading is never hidden.
        if ("close".equals(command)) {
            activity.position = 0;
            // 设置位置的结果回调
            Message msg = activity.handler.obtainMessage(1002, this);
            activity.handler.sendMessage(msg);
        } else if ("stop".equals(command)) {
            // 停止的结果回调
            Message msg = activity.handler.obtainMessage(1003, this);
            activity.handler.sendMessage(msg);
        } else if ("open".equals(command)) {
            activity.position = 100;
            // 设置位置的返回结果
            Message msg = activity.handler.obtainMessage(1004, this);
            activity.handler.sendMessage(msg);
        } else if ("adjust".equals(command)) {
            // 设置位置的返回结果
            Message msg = activity.handler.obtainMessage(1005, this);
            activity.handler.sendMessage(msg);
        }
    }
}
