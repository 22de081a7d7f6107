/*
 * UI step after openSecurity succeeds: it refreshes the switch state from the activity, then hides
 * the progress view.
 */
package com.brametra.mobile.ui.security;

class FinishLoadRunnable implements Runnable {

    final FetchStatusRunnable owner;
    FinishLoadRunnable(FetchStatusRunnable fetchStatusRunnable) {
        this.owner = fetchStatusRunnable;
    }

    @Override
    public void run() {
        owner.activity.refreshSwitchState();
        owner.activity.hideProgress();
    }
}
