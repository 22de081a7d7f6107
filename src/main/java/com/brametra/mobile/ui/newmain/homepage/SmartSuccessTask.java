/*
 * UI-thread task that opens the binding screen with the chip id and product code from the speaker
 * lookup. That screen then performs the actual binding.
 */
package com.brametra.mobile.ui.newmain.homepage;

class SmartSuccessTask implements Runnable {
    final com.brametra.mobile.ui.newmain.homepage.SmartConnectCallback callback;
    final String chipId;
    final String productCode;

    SmartSuccessTask(SmartConnectCallback callback, String chipId, String productCode) {
        this.callback = callback;
        this.chipId = chipId;
        this.productCode = productCode;
    }

    @Override
    public void run() {
        HubBindingActivity.startWithHubInfo(callback.task.activity, chipId, productCode);
    }
}
