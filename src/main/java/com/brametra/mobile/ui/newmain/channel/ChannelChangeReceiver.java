/*
 * Receiver that MovieFragment registers for the "center_dev_change_bc" action. When that broadcast
 * arrives, it tells the fragment to clear its category lists and cache and reload them, then logs
 * the action.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

class ChannelChangeReceiver extends BroadcastReceiver {
    final MovieFragment owner;

    ChannelChangeReceiver(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("center_dev_change_bc")) {
            this.owner.reInitCategories();
            AppLogger.debug("MovieFragment", "onReceive() 收到主机设备变动广播=" + action);
        }
    }
}
