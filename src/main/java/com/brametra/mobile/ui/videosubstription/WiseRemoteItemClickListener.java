/*
 * Looks up the tapped remote in the activity's adapter by position and starts
 * VideoSubscriptionActivity with its dev_id and a from extra of remote_list. The list activity is
 * left running underneath.
 */
package com.brametra.mobile.ui.videosubstription;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.sdk.model.user.DumbDev;

/**
 * Opens the subscription screen of the tapped remote.
 */
class WiseRemoteItemClickListener implements AdapterView.OnItemClickListener {
    final WiseRemoteControlActivity activity;

    WiseRemoteItemClickListener(WiseRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DumbDev dev = activity.adapter.getItem(position);
        Intent intent = new Intent(activity, VideoSubscriptionActivity.class);
        intent.putExtra("dev_id", dev.dev_id);
        intent.putExtra("from", "remote_list");
        activity.startActivity(intent);
    }
}
