package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

/**
 * Shows a favourite-request error as a toast. SongFavCallback.onError posts it.
 */
class SongFavToastTask implements Runnable {
    final SongFavCallback callback;
    final String message;

    SongFavToastTask(SongFavCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
