/*
 * TVStateListener for the channel list that reacts only to going offline, posting a
 * ChannelRefreshRunnable to the activity's messageHandler so the adapter refresh runs on that
 * handler's thread.
 */
package com.brametra.mobile.likechl;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class ChannelRefreshCallback implements TVStateListener {

    final MyFavChlListActivity activity;

    ChannelRefreshCallback(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addSource(BizResult result) {

    }

    @Override
    public void onOffline() {
        activity.messageHandler.post(new ChannelRefreshRunnable(this));
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onStateChange(String arg1) {
    }
}
