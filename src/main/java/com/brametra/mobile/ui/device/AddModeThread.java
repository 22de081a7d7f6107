/*
 * Background thread that uploads one new LED mode for the activity's device through LedModeCache.
 * It then hands the outcome back to the activity's handler as either AddModeFailedTask or
 * AddModeSuccessTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.util.ThreadUtil;

class AddModeThread extends Thread {
    final DimmingLEDControlActivity activity;
    final LEDMode mode;

    AddModeThread(DimmingLEDControlActivity activity, LEDMode mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        // This is a blocking call made as the current session user, so it has to stay off the UI
        // thread that the handler serves.
        BizRet result = LedModeCache.pushMode(UserSession.getCurrentUser(), this.activity.device.dev_id, this.mode);
        if (!result.is_ok()) {
            this.activity.handler.post(new AddModeFailedTask(this, result));
            // The early return ensures only one of the two result tasks is posted.
            return;
        }

        this.activity.handler.post(new AddModeSuccessTask(this));
    }
}
