/*
 * Sets the progress view of ConfigureDeviceWiFiActivity to GONE. It is written as a Runnable so it
 * can be posted, and ConfigureWiFiShowTask is its counterpart.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ConfigureWiFiHideTask implements Runnable {
    final ConfigureDeviceWiFiActivity activity;

    ConfigureWiFiHideTask(ConfigureDeviceWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}
