/*
 * Broadcast receiver that asks the activity's camera adapter to refresh on each intent it
 * receives; it does not read the intent's contents.
 */
package com.brametra.mobile.ui.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final SecurityListActivity activity;
    RefreshReceiver(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.cameraAdapter.refresh();
    }
}
