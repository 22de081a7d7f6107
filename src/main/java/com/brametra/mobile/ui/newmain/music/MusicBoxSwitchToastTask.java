/*
 * Shows a radio-switch error as a toast. MusicBoxSwitchCallback.onError posts it through the
 * fragment's handler.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

class MusicBoxSwitchToastTask implements Runnable {
    final MusicBoxSwitchCallback callback;
    final String message;

    MusicBoxSwitchToastTask(MusicBoxSwitchCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
