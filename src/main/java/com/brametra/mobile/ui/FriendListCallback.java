/*
 * Receives the results of the friend-home request and posts each one to the activity's handler, so
 * the view work runs on that handler's thread. onDone shows the loading layer, onFail hides it,
 * and onSuccess hands the list to updateFriendList.
 */
package com.brametra.mobile.ui;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

class FriendListCallback implements Callback<List<FriendHomeInfo>> {
    final ShareAndUploadActivity activity;

    FriendListCallback(ShareAndUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.handler.post(new ShowProgressRunnable(this));
    }

    @Override
    public void onFail(int responseCode, String message) {
        activity.handler.post(new HideProgressRunnable(this));
    }

    @Override
    public void onSuccess(List<FriendHomeInfo> data) {
        activity.handler.post(new FriendListRunnable(this, data));
    }
}
