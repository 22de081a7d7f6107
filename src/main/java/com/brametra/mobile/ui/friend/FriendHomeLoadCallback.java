/*
 * Passes the outcome of an asynchronous friend-home request onto the activity's handler. Success
 * runs onDeleteSuccess; failure runs onDeleteFailed with a readable message.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

class FriendHomeLoadCallback implements Callback<List<FriendHomeInfo>> {
    final FriendHomeDetailActivity activity;

    FriendHomeLoadCallback(FriendHomeDetailActivity friendhomedetailactivity) {
        activity = friendhomedetailactivity;
    }

    /**
     * Completion needs no work of its own; both outcomes are handled in onFail and onSuccess.
     */
    public void onDone() {
    }

    public void onFail(int i, String s) {
        activity.handler.post(new LoadErrorTask(this, i, s));
    }

    /**
     * The returned list is not used; only the fact of success is passed on.
     */
    public void onSuccess(List<FriendHomeInfo> list) {
        activity.handler.post(new LoadSuccessTask(this));
    }
}
