/*
 * Runnable posted by VideoRefreshCallback that redraws the video list through the activity's
 * adapter.
 */
package com.brametra.mobile.likechl;

class VideoRefreshRunnable implements Runnable {
    final VideoRefreshCallback callback;

    VideoRefreshRunnable(VideoRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.refresh();
    }
}
