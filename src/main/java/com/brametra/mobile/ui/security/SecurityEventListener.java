/*
 * Receives security events and turns each one into a runnable posted to the activity's handler, so
 * that every change to the device lists and every redraw runs on that handler rather than on the
 * caller's thread.
 */
package com.brametra.mobile.ui.security;

import org.ixvarex.env.app.log.AppLogger;

class SecurityEventListener implements SecurityListener {

    final SecurityListActivity activity;
    SecurityEventListener(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.handler.post(new ClearAllTriggersRunnable(this));
    }

    @Override
    public void onAlarm(SecurityDevInfo securityDevInfo) {
        AppLogger.debug("SecurityListActivity", "onDevAlarm securityDevInfo=" + securityDevInfo.toJson().toString());
        activity.handler.post(new DevAlarmUpdateRunnable(this, securityDevInfo));
    }

    @Override
    public void onMessage(String alarm) {
        activity.handler.post(new DevAlarmRemoveRunnable(this, alarm));
    }


    @Override
    public void onStatusChanged(boolean status) {
        // The status flag is ignored; the activity reads its switch state again.
        activity.handler.post(new RefreshRunnable(this));
    }

}
