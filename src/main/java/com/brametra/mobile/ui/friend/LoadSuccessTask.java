/*
 * Runs when FriendHomeLoadCallback reports success and calls the activity's onDeleteSuccess.
 */
package com.brametra.mobile.ui.friend;

class LoadSuccessTask implements Runnable {
    final FriendHomeLoadCallback owner;

    LoadSuccessTask(FriendHomeLoadCallback friendhomeloadcallback) {
        owner = friendhomeloadcallback;
    }

    public void run() {
        owner.activity.onDeleteSuccess();
    }
}
