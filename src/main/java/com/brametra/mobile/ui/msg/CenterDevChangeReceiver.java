/*
 * Reacts to the "center_dev_change_bc" broadcast by refreshing the adapter of the MsgListFragment
 * it was built with; intents with any other action are ignored.
 */
package com.brametra.mobile.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

class CenterDevChangeReceiver extends BroadcastReceiver {
    final MsgListFragment fragment;

    CenterDevChangeReceiver(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("center_dev_change_bc")) {
            AppLogger.debug("MsgListFragment", "onReceive() 收到主机设备变动广播=" + action);
            // The broadcast can arrive before the fragment has created its adapter, in which case
            // the refresh is skipped.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.refresh();
            }
        }
    }
}
