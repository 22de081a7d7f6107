/*
 * Runnable that FavPlayCallback posts to the main looper, where it turns on MovieFragment's
 * new-favourite red dot. It lowers thread priority only when it runs off the main thread.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.os.Looper;

import com.brametra.sdk.util.ThreadUtil;

class FavNoticeTask implements Runnable {
    final FavPlayCallback callback;

    FavNoticeTask(FavPlayCallback favPlayCallback) {
        this.callback = favPlayCallback;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.lowerThreadPriority();
        }
        this.callback.owner.showNewFavChlRedDot(true);
    }
}
