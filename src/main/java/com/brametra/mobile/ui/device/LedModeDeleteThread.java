/*
 * Worker thread that deletes one LED mode through LedModeCache and builds a result message. It
 * posts a grid refresh to the main thread and reports the outcome to the adapter's listener.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class LedModeDeleteThread extends Thread {

    final LedModeDeleteConfirmListener confirm;

    LedModeDeleteThread(LedModeDeleteConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        // Both listener calls run on this worker thread, not on the main thread.
        if (confirm.adapter.listener != null) {
            confirm.adapter.listener.onDeleteStart();
        }

        BizRet result = LedModeCache.deleteMode(UserSession.current(), confirm.adapter.columns, confirm.mode.mode_id);
        String msg;
        boolean success;
        if(result.is_ok()) {
            success = true;
            msg = "删除模式[" + confirm.mode.name + "]成功！";
        } else {
            success = false;
            // The failure message carries m_biz_code, not the server's message text.
            msg = "删除模式[" + confirm.mode.name + "]失败(" + result.m_biz_code + ")";
        }

        // The adapter is touched only on the main looper, and the refresh is posted whether or not
        // the delete succeeded.
        Handler handler = new Handler(Looper.getMainLooper());
        //要主动进行更新
        handler.post(new LedModeRefreshRunnable(this));

        if (confirm.adapter.listener != null) {
            confirm.adapter.listener.onDeleteResult(success, msg);
        }
    }
}
