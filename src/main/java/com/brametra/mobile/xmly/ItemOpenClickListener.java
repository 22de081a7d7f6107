/*
 * Broadcast receiver that refreshes an XmlyBaseActivity's player bar when a song notice arrives.
 */
package com.brametra.mobile.xmly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;

/**
 * Song notice receiver of the player bar: on "com.brametra.notice.song" it re-reads the primary
 * speaker and redraws the bar.
 */
class ItemOpenClickListener extends BroadcastReceiver {
    final XmlyBaseActivity activity;

    ItemOpenClickListener(XmlyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.brametra.notice.song".equals(intent.getAction())) {
            // wiseDev is written before updateView, so the redraw uses the freshly read device.
            // Other actions do nothing.
            activity.wiseDev = WiseDevHelper.getPrimaryDevice();
            activity.updateView();
        }
    }
}
