/*
 * Handler step for a security status change: it redraws the switch state without being given the
 * new status value.
 */
package com.brametra.mobile.ui.security;

class RefreshRunnable implements Runnable {

    final SecurityEventListener owner;
    RefreshRunnable(SecurityEventListener securityEventListener) {
        this.owner = securityEventListener;
    }

    @Override
    public void run() {
        owner.activity.refreshSwitchState();
    }
}
