/*
 * Posted by OvertimeMsgTask when no share messages were loaded. It reloads the fragment's adapter
 * only while the fragment is attached.
 */
package com.brametra.mobile.ui.device;

class EmptyShareMsgRefresher implements Runnable {
    final OvertimeMsgTask task;

    EmptyShareMsgRefresher(OvertimeMsgTask task1) {
        super();
        task = task1;
    }

    @Override
    public void run() {
        if (this.task.fragment.isAttached()) {
            this.task.fragment.adapter.refresh();
        }
    }
}
