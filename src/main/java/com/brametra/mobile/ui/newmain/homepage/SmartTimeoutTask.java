/*
 * UI-thread task run when the speaker lookup finishes without hub info; it shows a timeout
 * failure.
 */
package com.brametra.mobile.ui.newmain.homepage;

class SmartTimeoutTask implements Runnable {
    final com.brametra.mobile.ui.newmain.homepage.SmartConnectCallback callback;

    SmartTimeoutTask(SmartConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HubBindingActivity.startWithError(callback.task.activity, "获取主机信息超时");
    }
}
