/*
 * Runs on the main thread 8 seconds after the Wi-Fi broadcast starts. It starts a speaker-type
 * HubInfoThread and stores it on the activity so stopConfig can shut it down.
 */
package com.brametra.mobile.ui.newmain.homepage;

import com.brametra.mobile.hub.HubInfoThread;

class StartSmartTask implements Runnable {

    final ConfigureDeviceWiFiActivity activity;

    StartSmartTask(ConfigureDeviceWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.hubFetcher = new HubInfoThread(activity, SelectCenterDeviceActivity.CenterDevice.DEV_TYPE_ZNYX);
        activity.hubFetcher.setListener(new SmartConnectCallback(this));
        activity.hubFetcher.start();
    }
}
