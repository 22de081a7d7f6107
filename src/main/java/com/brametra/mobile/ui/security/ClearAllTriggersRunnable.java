/*
 * Handler step for a refresh event: while refreshing is true, it sets every device's trigger in
 * securityDevs to 0 and redraws; otherwise it drops all queued pendingDevs.
 */
package com.brametra.mobile.ui.security;

class ClearAllTriggersRunnable implements Runnable {

    final SecurityEventListener owner;
    ClearAllTriggersRunnable(SecurityEventListener securityEventListener) {
        this.owner = securityEventListener;
    }

    @Override
    public void run() {
        // Holds the activity lock because the other event runnables also read and change these
        // lists.
        synchronized (owner.activity.lock) {
            if (owner.activity.refreshing) {
                for (SecurityDevInfo dev : owner.activity.securityDevs) {
                    dev.dev_trigger = 0;
                }
                owner.activity.updateSecurityDevs(owner.activity.securityDevs);
            } else {
                owner.activity.pendingDevs.clear();
            }
        }
    }
}
