/*
 * Background thread that reloads the cached LED modes for the activity's device. It always reports
 * back with message 1001, which DimmingMessageHandler turns into a list refresh or an error toast.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class QueryModeThread extends Thread {
    final DimmingLEDControlActivity activity;

    QueryModeThread(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet ret = LedModeCache.refreshDevice(UserSession.getCurrentUser(), this.activity.device.dev_id);
        Message message = Message.obtain();
        message.what = 1001;
        // On failure, arg1 holds the nonzero business code and obj holds the toast text. On
        // success, both stay at their defaults, so arg1 is 0.
        if (!ret.is_ok()) {
            message.arg1 = ret.m_biz_code;
            message.obj = "查询LED灯的模式信息失败" + "(" + ret.m_biz_code + ")";
        }
        this.activity.handler.sendMessage(message);
    }
}
