/*
 * Broadcast receiver that redraws the favourite-channel list on every received intent, ignoring
 * its contents; nothing happens while the adapter is unset.
 */
package com.brametra.mobile.likechl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavChangedReceiver extends BroadcastReceiver {
    final MyFavChlListActivity activity;

    FavChangedReceiver(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        if (activity.adapter != null) activity.adapter.refresh();
    }
}
