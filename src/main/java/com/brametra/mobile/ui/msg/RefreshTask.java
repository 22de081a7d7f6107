/*
 * Posted by MsgListRefresher from onOffline; refreshes the fragment's adapter on the thread of the
 * handler it was posted to.
 */
package com.brametra.mobile.ui.msg;

class RefreshTask implements Runnable {
    final MsgListRefresher owner;

    RefreshTask(MsgListRefresher msgListRefresher) {
        this.owner = msgListRefresher;
    }

    @Override
    public void run() {
        this.owner.fragment.adapter.refresh();
    }
}
