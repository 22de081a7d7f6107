/*
 * Handler task that hides the activity's loading layer after the friend-list request fails.
 */
package com.brametra.mobile.ui;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final FriendListCallback callback;

    HideProgressRunnable(FriendListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressLayout.setVisibility(View.GONE);
    }
}
