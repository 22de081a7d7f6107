/*
 * Handler task that shows the activity's loading layer when the friend-list callback reports
 * onDone.
 */
package com.brametra.mobile.ui;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final FriendListCallback callback;

    ShowProgressRunnable(FriendListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
