/*
 * Broadcast receiver that turns app notification actions into DeviceCenterFragment updates. The
 * data-refresh action passes its "data_type" extra to onRefreshAction. User and box online/offline
 * notices set the status and power flags. Song notices and "msg_dispatch_action" reload the
 * adapter directly. Device notices forward their "msg" extra. The login data-loading notices
 * refresh either the adapter view or the adapter.
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

class DeviceCenterReceiver
        extends BroadcastReceiver {
    final DeviceCenterFragment fragment;

    DeviceCenterReceiver(DeviceCenterFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.debug("DeviceCenterFragment", "receive action = " + action);
        // Actions are matched by exact string, and any action not listed here falls through and is
        // ignored.
        if (action.equals("com.brametra.data.refresh")) {
            String dataType = intent.getStringExtra("data_type");
            this.fragment.onRefreshAction(dataType);
        } else if (action.equals("com.brametra.notice.user_online")) {
            this.fragment.onStatusFlag(true);
        } else if (action.equals("com.brametra.notice.user_offline")) {
            this.fragment.onStatusFlag(false);
        } else if (action.equals("com.brametra.notice.box_online")) {
            this.fragment.onPowerFlag(true);
        } else if (action.equals("com.brametra.notice.box_offline")) {
            this.fragment.onPowerFlag(false);
        } else if (action.equals("com.brametra.notice.song")) {
            this.fragment.adapter.refresh();
        } else if (action.equals("com.brametra.notice.dev")) {
            String msg = intent.getStringExtra("msg");
            this.fragment.onWiseDevStatusChanged(msg);
        } else if (action.equals("com.brametra.notice.start_loading_data_on_login")) {
            this.fragment.refreshAdapterView();
        } else if (action.equals("com.brametra.notice.finish_loading_data_on_login")) {
            this.fragment.refreshAdapter();
        } else if (action.equals("com.brametra.notice.finish_loading_data_before_device_status")) {
            // Both "finished loading" notices lead to the same refreshAdapter call.
            this.fragment.refreshAdapter();
        } else if (action.equals("msg_dispatch_action")) {
            this.fragment.adapter.refresh();
        }
    }
}
