/*
 * Shows a player error message as a toast. XmlyPlayerCallback.onError posts it to the main-looper
 * handler so the toast is made on the UI thread.
 */
package com.brametra.mobile.xmly;

import com.brametra.mobile.util.ToastUtil;

class ShowMessageRunnable implements Runnable {
    final XmlyPlayerCallback callback;
    final String message;

    ShowMessageRunnable(XmlyPlayerCallback playerCallback, String msg) {
        super();
        callback = playerCallback;
        message = msg;
    }

    @Override
    public void run() {
        ToastUtil.showToast(message);
    }
}
