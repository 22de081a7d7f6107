/*
 * Shows a replay-command error as a toast. MusicBoxPlayCallback.onError posts it through the
 * fragment's handler.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

class MusicBoxPlayToastTask implements Runnable {
    final MusicBoxPlayCallback callback;
    final String message;

    MusicBoxPlayToastTask(MusicBoxPlayCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
