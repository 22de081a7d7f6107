/*
 * Reloads the liked channels on click: it shows progress, then asks LikeChannelManager to query
 * them, passing the activity's messageHandler.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyFavChlListActivity activity;

    RefreshClickListener(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setProgressVisible(true);
        LikeChannelManager.queryLikedChannels(activity.messageHandler);
    }
}
