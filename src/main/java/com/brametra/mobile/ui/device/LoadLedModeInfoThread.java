/*
 * Background thread that refreshes the LED mode cache for the activity's device at lowered
 * priority, then always reports to uiHandler with message 1001.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class LoadLedModeInfoThread extends Thread {
    final TempAdjustingLEDControlActivity activity;
    LoadLedModeInfoThread(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet ret = LedModeCache.refreshDevice(UserSession.get(), activity.dumbDev.dev_id);
        Message msg = Message.obtain();
        msg.what = 1001;
        // On success arg1 stays 0 and obj stays null; on failure arg1 carries the business code
        // and obj a message ready to show.
        if (!ret.is_ok()) {
            msg.arg1 = ret.m_biz_code;
            msg.obj = "查询LED灯的模式信息失败(" + ret.m_biz_code + ")";
        }
        activity.uiHandler.sendMessage(msg);
    }
}
