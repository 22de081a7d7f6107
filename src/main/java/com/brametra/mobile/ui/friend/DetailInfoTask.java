/*
 * Calls the detail activity's loadFriendDetail with the given FriendHomeInfo. A callback can post
 * it to a Handler so the call runs on that handler's thread.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.sdk.model.user.FriendHomeInfo;

class DetailInfoTask implements Runnable {
    final FriendHomeInfo info;
    final FriendHomeDetailCallback owner;

    DetailInfoTask(FriendHomeDetailCallback friendhomedetailcallback, FriendHomeInfo friendhomeinfo) {
        owner = friendhomedetailcallback;
        info = friendhomeinfo;
    }

    public void run() {
        owner.activity.loadFriendDetail(info);
    }
}
