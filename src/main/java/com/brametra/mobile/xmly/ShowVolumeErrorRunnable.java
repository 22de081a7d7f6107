/*
 * Toast for a failed volume command. VolumeCallback.onError runs it through runOnUiThread, and the
 * held callback is not read here.
 */
package com.brametra.mobile.xmly;

import com.brametra.mobile.util.ToastUtil;

class ShowVolumeErrorRunnable implements Runnable {
    final VolumeCallback callback;
    final String message;

    ShowVolumeErrorRunnable(VolumeCallback volumeCallback, String msg) {
        super();
        callback = volumeCallback;
        message = msg;
    }

    @Override
    public void run() {
        ToastUtil.showToast(message);
    }
}
