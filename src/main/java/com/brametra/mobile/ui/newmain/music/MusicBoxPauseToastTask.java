/*
 * Shows a pause-command error as a toast. MusicBoxPauseCallback.onError posts it through the
 * fragment's handler.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

class MusicBoxPauseToastTask implements Runnable {
    final MusicBoxPauseCallback callback;
    final String message;

    MusicBoxPauseToastTask(MusicBoxPauseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
