/*
 * Handler task that passes a fetched friend list to updateFriendList, which also hides the loading
 * layer.
 */
package com.brametra.mobile.ui;

import java.util.List;

class FriendListRunnable implements Runnable {
    final FriendListCallback callback;
    final List list;

    FriendListRunnable(FriendListCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.activity.updateFriendList(list);
    }
}
