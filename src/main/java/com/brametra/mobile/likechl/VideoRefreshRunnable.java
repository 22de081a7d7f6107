package com.brametra.mobile.likechl;

import com.brametra.sdk.util.ThreadUtil;

class VideoRefreshRunnable implements Runnable {
    final VideoRefreshCallback callback;

    VideoRefreshRunnable(VideoRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runs on the handler's thread, so the priority change applies to that thread.
        ThreadUtil.lowerThreadPriority();
        callback.activity.adapter.refresh();
    }
}
