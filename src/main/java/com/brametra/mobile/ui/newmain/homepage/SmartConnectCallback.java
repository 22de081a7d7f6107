/*
 * Listener for the speaker hub lookup that StartSmartTask starts. Each outcome stops the broadcast
 * and lookup and posts a task that opens HubBindingActivity. It then unlocks the back button. A
 * finish without hub info is reported as a timeout.
 */
package com.brametra.mobile.ui.newmain.homepage;

import com.brametra.mobile.hub.HubInfoListener;

class SmartConnectCallback implements HubInfoListener {
    final StartSmartTask task;

    SmartConnectCallback(StartSmartTask task) {
        this.task = task;
    }

    @Override
    public void onFinished() {

        task.activity.stopConfig();
        task.activity.runOnUiThread(new SmartTimeoutTask(this));
        task.activity.unlockBack();
    }

    @Override
    public void onError(int code, String msg) {

        task.activity.stopConfig();
        task.activity.runOnUiThread(new SmartErrorTask(this, code, msg));
        task.activity.unlockBack();
    }

    @Override
    public void onHubInfo(String chipId, String productCode) {
        task.activity.stopConfig();
        task.activity.runOnUiThread(new SmartSuccessTask(this, chipId, productCode));
        task.activity.unlockBack();
    }
}
