/*
 * Callback for a HomeInfo request that continues with activity.loadUser(message) whether the
 * request succeeds or fails, so the user load always follows.
 */
package com.brametra.mobile.ui.user;

import com.brametra.mobile.ui.home.Callback;
import com.brametra.sdk.model.user.HomeInfo;

class HomeInfoCallback implements Callback<HomeInfo> {
    final UserInfoModifyActivity activity;
    final String message;

    HomeInfoCallback(UserInfoModifyActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    public void onStart() {
    }

    /**
     * The HomeInfo returned is not read; only the message stored at construction is passed on.
     */
    public void onSuccess(HomeInfo homeInfo) {
        this.activity.loadUser(this.message);
    }

    public void onError(int i, String msg) {
        this.activity.loadUser(this.message);
    }
}
