/*
 * Runnable posted by ChannelRefreshCallback that redraws the channel list through the activity's
 * adapter.
 */
package com.brametra.mobile.likechl;

class ChannelRefreshRunnable implements Runnable {

    final ChannelRefreshCallback callback;

    ChannelRefreshRunnable(ChannelRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.refresh();
    }
}
