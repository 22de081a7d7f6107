/*
 * UI step for a business error from clearUltraAlarm after closeSecurity succeeded: it hides
 * progress, shows a short toast with the code, and logs the code and the message.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class ClearAlarmFailedRunnable implements Runnable {

    final ClearAlarmRunnable owner;
    /**
     * ClearAlarmRunnable copies the code and message out of the BizRet before it posts this
     * runnable.
     */
    final int code;
    final String message;
    ClearAlarmFailedRunnable(ClearAlarmRunnable clearAlarmRunnable, int code, String msg) {
        this.owner = clearAlarmRunnable;
        this.code = code;
        this.message = msg;
    }

    @Override
    public void run() {
        owner.activity.hideProgress();
        Toast.makeText(owner.activity.context, "清除设备告警失败(" + code + ")", Toast.LENGTH_SHORT).show();
        AppLogger.error("SecurityListActivity", "清除所有设备告警失败,code=" + code + ", msg" + message);
    }
}
