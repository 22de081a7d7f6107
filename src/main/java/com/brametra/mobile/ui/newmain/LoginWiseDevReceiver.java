/*
 * Whatever the broadcast holds, MainActivity first selects its default tab and then updates its
 * hub offline state. Both calls always run, always in that order.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The hub and smart devices of the account have loaded after login: the start tab follows the
 * hub's product type, and the hub banner its state.
 */
class LoginWiseDevReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LoginWiseDevReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.selectDefaultTab();
        activity.updateHubOfflineState();
    }
}
