/*
 * UI-thread task for a router lookup that ends without hub info; it shows a message asking the
 * user to check the phone's Wi-Fi connection.
 */
package com.brametra.mobile.ui.newmain.homepage;

class WifiHintTask implements Runnable {
    final com.brametra.mobile.ui.newmain.homepage.HubInfoCallback callback;

    WifiHintTask(HubInfoCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {

        HubBindingActivity.startWithError(callback.activity, "请检查您的手机Wi-Fi是否连接上路由器热点，并确定网络可用。");
    }
}
