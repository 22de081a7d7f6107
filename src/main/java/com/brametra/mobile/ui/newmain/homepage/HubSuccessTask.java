/*
 * UI-thread task that opens the binding screen with the chip id and the value named size, which is
 * passed on as the product code.
 */
package com.brametra.mobile.ui.newmain.homepage;

class HubSuccessTask implements Runnable {
    final com.brametra.mobile.ui.newmain.homepage.HubInfoCallback callback;
    final String chipId;
    final String size;

    HubSuccessTask(HubInfoCallback callback, String chipId, String size) {
        this.callback = callback;
        this.chipId = chipId;
        this.size = size;
    }

    @Override
    public void run() {

        HubBindingActivity.startWithHubInfo(callback.activity, chipId, size);
    }
}
