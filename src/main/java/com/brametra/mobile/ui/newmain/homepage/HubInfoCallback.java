/*
 * Listener for the router hub lookup. Each of the three outcomes first calls stopSmartConnection,
 * which clears this listener so no later outcome arrives. It then posts a task that opens
 * HubBindingActivity and hides the spinner. A finish without hub info becomes a hint to check the
 * Wi-Fi connection.
 */
package com.brametra.mobile.ui.newmain.homepage;

import com.brametra.mobile.hub.HubInfoListener;

class HubInfoCallback implements HubInfoListener {
    final BindCenterDeviceActivity activity;

    HubInfoCallback(final BindCenterDeviceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFinished() {

        activity.stopSmartConnection();
        activity.runOnUiThread(new WifiHintTask(this));
        activity.hideProgress();
    }

    @Override
    public void onError(int code, String msg) {

        activity.stopSmartConnection();
        activity.runOnUiThread(new HubErrorTask(this, code, msg));
        activity.hideProgress();
    }

    @Override
    public void onHubInfo(String chipId, String size) {

        activity.stopSmartConnection();
        activity.runOnUiThread(new HubSuccessTask(this, chipId, size));
        activity.hideProgress();
    }
}
