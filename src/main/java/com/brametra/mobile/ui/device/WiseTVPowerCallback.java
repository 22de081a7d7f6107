/*
 * Receives the outcome of a TV control command and applies it through the activity's handler.
 * onBizResult stores the result and posts message 1004 with this object attached.
 * handleControlResult reads that stored result, so it must run after onBizResult. On success, the
 * device's isPowerOn flag follows whichever power button id is recorded in activity.state, and a
 * device-refresh broadcast goes out. On failure, the business message is shown as a toast. The
 * progress indicator is hidden in every case.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import org.ixvarex.env.app.log.AppLogger;

class WiseTVPowerCallback implements ResultCallback {
    final WiseTVControlActivity activity;
    private BizRet m_result;

    WiseTVPowerCallback(WiseTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBizResult(BizRet paramBizRet) {
        m_result = paramBizRet;
        Message msg = activity.callbackHandler.obtainMessage(1004, this);
        // 发送消息
        activity.callbackHandler.sendMessage(msg);
    }

    public void handleControlResult() {
        if (this.m_result.is_ok()) {
            AppLogger.debug("WiseTVControlActivity", "\u7535\u5668\u63a7\u5236\u6210\u529f");
            // Any other state value changes nothing, so only the progress indicator is hidden.
            if (activity.state == R.id.btn_tv_open) {
                activity.device.isPowerOn = true;
                Intent intent = new Intent("com.brametra.data.refresh");
                intent.putExtra("data_type", "data_refresh_device_all");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            } else if(activity.state == R.id.btn_tv_close) {
                activity.device.isPowerOn = false;
                Intent intent = new Intent("com.brametra.data.refresh");
                intent.putExtra("data_type", "data_refresh_device_all");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            }
        } else {
            AppLogger.debug("WiseTVControlActivity",
                    "\u7535\u5668\u63a7\u5236\u5931\u8d25\uff1a" + this.m_result.m_biz_msg);
            Toast.makeText(activity.context, this.m_result.m_biz_msg, Toast.LENGTH_SHORT).show();
        }
        activity.hideProgress();

    }
}
