/*
 * PlayCallback that MovieFragment hands to LikeChannelManager. On completion it posts
 * FavNoticeTask to the main looper, because the red-dot view must be changed on the UI thread.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.likechl.PlayCallback;

class FavPlayCallback implements PlayCallback {
    final MovieFragment owner;

    FavPlayCallback(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onComplete() {
        new Handler(Looper.getMainLooper()).post(new FavNoticeTask(this));
    }
}
