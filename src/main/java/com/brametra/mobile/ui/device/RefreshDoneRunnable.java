/*
 * Posted by RefreshTaskCallback to the main handler; it ends the pull with SUCCESS and reloads the
 * adapter, but only if the fragment's views are still bound.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.PullToRefreshLayout.Result;

class RefreshDoneRunnable implements Runnable {
    final RefreshTaskCallback callback;

    RefreshDoneRunnable(RefreshTaskCallback refreshtaskcallback) {
        callback = refreshtaskcallback;
    }

    @Override
    public void run() {
        if (callback.fragment.isAttached()) {
            callback.fragment.refreshLayout.setRefreshFinished(Result.SUCCESS);
            callback.fragment.adapter.refresh();
        }
    }
}
