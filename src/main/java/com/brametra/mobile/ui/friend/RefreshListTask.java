/*
 * Posted to the main handler by MsgRefreshTask; it reloads the message list of that task's
 * activity.
 */
package com.brametra.mobile.ui.friend;

class RefreshListTask implements Runnable {
    final MsgRefreshTask owner;

    RefreshListTask(MsgRefreshTask msgrefreshtask) { owner = msgrefreshtask; }

    public void run() {
        owner.activity.loadMsgList();
    }
}
