/*
 * Receives the friend-home request outcome for MobileActionFragment and reposts each outcome onto
 * the main looper, because the runnables touch views. Success goes to FriendListUpdater, failure
 * to ErrorToastRunnable, and completion to HideProgressRunnable. Each runnable reaches the
 * fragment through this callback's fragment field.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

    class FriendHomeCallback implements Callback<List<FriendHomeInfo>> {
        final MobileActionFragment fragment;
        FriendHomeCallback(MobileActionFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onSuccess(List<FriendHomeInfo> list) {
            // The handler is bound to the main looper, so this callback may be invoked from any
            // thread.
            new Handler(Looper.getMainLooper()).post(new FriendListUpdater(this, list));
        }
        @Override
        public void onFail(int errorCode, String errorMessage) {
            new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(this, errorCode, errorMessage));
        }
        @Override
        public void onDone() {
            new Handler(Looper.getMainLooper()).post(new HideProgressRunnable(this));
        }
    }
