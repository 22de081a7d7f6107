/*
 * UI step after the security service query succeeds: the activity redraws its switch state.
 */
package com.brametra.mobile.ui.security;

class QuerySecurityServiceDoneRunnable implements Runnable {

    final QuerySecurityServiceTask owner;
    QuerySecurityServiceDoneRunnable(QuerySecurityServiceTask querySecurityServiceTask) {
        this.owner = querySecurityServiceTask;
    }

    @Override
    public void run() {
        owner.activity.refreshSwitchState();
    }
}
