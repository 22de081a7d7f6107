/*
 * Background task that clears alarms only when security is not active. It clears the trigger flag
 * on every triggered device in the activity's list, then asks the server to clear the alarms and
 * posts a redraw on success.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class ClearAllAlarmTask implements TaskAction {

    final SecurityListActivity activity;
    ClearAllAlarmTask(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform() {
        boolean needClearAll = false;
        // read device trigger status
        synchronized (activity.lock) {
            // Flags are reset under the activity lock, which the handler-side runnables also hold
            // while they edit securityDevs. With security active, or with a null or empty list,
            // nothing changes and no request is sent.
            if (!SecurityMgr.isActive() && activity.securityDevs != null && !activity.securityDevs.isEmpty()) {
                for (SecurityDevInfo devInfo : activity.securityDevs) {
                    if (devInfo.dev_trigger == 1) {
                        devInfo.dev_trigger = 0;
                        needClearAll = true;
                    }
                }
            }
        }
        AppLogger.debug("SecurityListActivity", "needClearAll = " + needClearAll);

        if (needClearAll) {
            // The server call runs outside the lock, so the local flags are already 0 even if the
            // request fails.
            BizRet ret = SecurityBiz.clearUltraAlarm(null);

            // Only success posts a redraw. A business or connection error is dropped without a
            // toast or log.
            if (ret.is_ok()) {
                activity.handler.post(new ClearAllDoneRunnable(this));
            }
        }

        // Always reports success to the pool.
        return ResultType.RET_SUCCESS;
    }
}
