/*
 * Background thread that pushes one new LED mode for the activity's device through LedModeCache.
 * It then posts LedModeSaveFailTask or LedModeSaveSuccessTask to uiHandler, because views are only
 * touched on the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.util.ThreadUtil;

class LedModeSaveThread extends Thread {

    final TempAdjustingLEDControlActivity activity;
    final LEDMode mode;

    LedModeSaveThread(TempAdjustingLEDControlActivity activity, LEDMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {

        ThreadUtil.lowerThreadPriority();
        BizRet ret = LedModeCache.pushMode(UserSession.getInstance(), activity.dumbDev.dev_id, mode);
        // Any result that is not ok, network errors included, goes to the fail task.
        if (!ret.is_ok()) {
            activity.uiHandler.post(new LedModeSaveFailTask(this, ret));
        } else {
            activity.uiHandler.post(new LedModeSaveSuccessTask(this));
        }


    }
}
