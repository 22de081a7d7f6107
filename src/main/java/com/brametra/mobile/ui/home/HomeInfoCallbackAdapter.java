/*
 * Adapts a HomeInfo callback to a member-list callback. Errors pass straight through, success
 * hands on only the home's member list, and onStart does nothing.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.model.user.HomeInfo;

final class HomeInfoCallbackAdapter implements Callback<HomeInfo> {

    final Callback callback;

    HomeInfoCallbackAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String message) {
        this.callback.onError(code, message);
    }

    @Override
    public void onSuccess(HomeInfo homeInfo) {
        // The wrapped callback is raw-typed, so the list is passed on without a compile-time type
        // check.
        this.callback.onSuccess(homeInfo.member_list);
    }

}
