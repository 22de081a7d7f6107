/*
 * Shows the given message as a toast through ToastUtil when run; PlayAlbumCallback posts it on the
 * search fragment's main-looper handler.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

class ShowErrorToastTask implements Runnable {
    final PlayAlbumCallback callback;
    final String message;

    ShowErrorToastTask(PlayAlbumCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
