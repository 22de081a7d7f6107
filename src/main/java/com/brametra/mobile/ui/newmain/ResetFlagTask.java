/*
 * Runnable that clears MainActivity's hub-offline deferring flag and then asks it to show the
 * hub-offline tip.
 */
package com.brametra.mobile.ui.newmain;

class ResetFlagTask implements Runnable {
    final MainActivity owner;

    ResetFlagTask(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hubOfflineDeferring = false;
        owner.showHubOfflineTip();
    }
}
