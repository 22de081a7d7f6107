/*
 * Retry click listener that asks the favourite-video activity to load its videos again.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class VideoRetryClickListener implements View.OnClickListener {
    final MyFavVideoActivity activity;

    VideoRetryClickListener(MyFavVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFavVideos();
    }
}
