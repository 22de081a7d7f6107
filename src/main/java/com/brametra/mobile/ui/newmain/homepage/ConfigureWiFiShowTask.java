/*
 * Sets the progress view of ConfigureDeviceWiFiActivity to VISIBLE. It is written as a Runnable so
 * it can be posted, and ConfigureWiFiHideTask is its counterpart.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ConfigureWiFiShowTask implements Runnable {
    final ConfigureDeviceWiFiActivity activity;

    ConfigureWiFiShowTask(ConfigureDeviceWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}
