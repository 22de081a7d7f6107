/*
 * Refresh callback that hides the progress view and queues the activity's refreshRunnable on its
 * handler again, so each refresh schedules the next one.
 */
package com.brametra.mobile.ui.security;

import com.brametra.threadtaskpool.ScrapRefreshable;

class PeriodicRefreshCallback implements ScrapRefreshable {

    final SecurityListActivity activity;
    PeriodicRefreshCallback(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.hideProgress();
        // schedule the next refresh in one minute
        activity.handler.postDelayed(activity.refreshRunnable, 60000L);
    }
}
