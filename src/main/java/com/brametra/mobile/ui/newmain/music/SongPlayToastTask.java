package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

/**
 * Shows a play-song error as a toast. SongPlayCallback.onError posts it.
 */
class SongPlayToastTask implements Runnable {
    final SongPlayCallback callback;
    final String message;

    SongPlayToastTask(SongPlayCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
