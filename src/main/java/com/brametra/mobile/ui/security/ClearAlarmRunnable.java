package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

/**
 * Closes security, then clears alarms. Clearing runs only after closeSecurity succeeds.
 */
class ClearAlarmRunnable implements Runnable {

    final SecurityListActivity activity;
    ClearAlarmRunnable(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A connection error here ends the flow at once, as it does for clearUltraAlarm below.
        BizRet ret = SecurityBiz.closeSecurity();
        if (ret.isHttpConnErr()) {
            activity.handler.post(new ClearAlarmNetworkErrorToast(this, ret));
            return;
        }
        if (!ret.is_ok()) {
            activity.handler.post(new ClearAlarmFailedToast(this, ret));
        } else {
            // a connection error ends the flow with the network error notice
            ret = SecurityBiz.clearUltraAlarm(null);
            if (ret.isHttpConnErr()) {
                activity.handler.post(new ClearAlarmNetworkErrorToast(this, ret));
                return;
            }

            if (!ret.is_ok()) {
                // Only the code and message are handed on to the UI runnable.
                int code = ret.m_biz_code;
                String msg = ret.m_biz_msg;
                activity.handler.post(new ClearAlarmFailedRunnable(this, code, msg));
            } else {
                activity.handler.post(new ClearAlarmDoneRunnable(this));
            }
        }
    }

}
