/*
 * Runs on the handler after a successful clear-all and redraws from securityDevs, whose trigger
 * flags ClearAllAlarmTask has already set to 0.
 */
package com.brametra.mobile.ui.security;

class ClearAllDoneRunnable implements Runnable {

    final ClearAllAlarmTask owner;
    ClearAllDoneRunnable(ClearAllAlarmTask clearAllAlarmTask) {
        this.owner = clearAllAlarmTask;
    }

    @Override
    public void run() {
        owner.activity.updateSecurityDevs(owner.activity.securityDevs);
    }
}
