/*
 * UI-thread task for HubInfoCallback's error case that opens the binding screen with a failure
 * message containing the code and text.
 */
package com.brametra.mobile.ui.newmain.homepage;

class HubErrorTask implements Runnable {
    final com.brametra.mobile.ui.newmain.homepage.HubInfoCallback callback;
    final int code;
    final String msg;

    HubErrorTask(HubInfoCallback callback, int code, String msg) {

        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {

        HubBindingActivity.startWithError(callback.activity, "获取主机信息失败, code=" + code + ", msg=" + msg);
    }
}
