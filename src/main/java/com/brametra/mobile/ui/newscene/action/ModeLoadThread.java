/*
 * Refreshes all LED modes in LedModeCache for the current user on a background thread. It then
 * sends message 1001 to the fragment's handler with text reporting success or the failing biz
 * code, so the UI update happens on the handler's thread rather than here.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class ModeLoadThread extends Thread {

    final LedActionFragment fragment;

    ModeLoadThread(LedActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet result = null;
        // A single try; any failure, a connection error too, is shown with its biz code.
        result = LedModeCache.refreshAll(UserSession.getCurrentUser());

        Message msg = Message.obtain();
        msg.what = 1001;
        if (result.is_ok()) {
            msg.obj = "获取LED灯模式完成";
        } else {
            // Example: a biz code of 5 produces "获取LED灯模式失败(5)", which the handler shows as a
            // toast.
            msg.obj = "获取LED灯模式失败(" + result.m_biz_code + ")";
        }
        fragment.handler.sendMessage(msg);
    }

}
