/*
 * TVStateListener for the video list that reacts only to going offline, posting a
 * VideoRefreshRunnable to the activity's messageHandler so the adapter refresh runs on that
 * handler's thread.
 */
package com.brametra.mobile.likechl;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class VideoRefreshCallback implements TVStateListener {

    final MyFavVideoActivity activity;

    VideoRefreshCallback(MyFavVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void addSource(BizResult result) {

    }

    @Override
    public void onOffline() {
        activity.messageHandler.post(new VideoRefreshRunnable(this));

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onStateChange(String arg1) {
    }
}
