/*
 * Result listener for one volume command. onStart stores the requested level on the device model
 * right away, onError shows the message on the UI thread, and onFinish takes no action.
 */
package com.brametra.mobile.xmly;

import com.brametra.sdk.callback.ResultListener;

class VolumeCallback implements ResultListener {
    final SeekBarListener listener;
    final int progress;

    VolumeCallback(SeekBarListener seekBarListener, int progress1) {
        super();
        listener = seekBarListener;
        progress = progress1;
    }

    @Override
    public void onStart() {
        listener.activity.wiseDev.curr_volumn = progress;
    }

    @Override
    public void onError(int code, String msg) {
        listener.activity.runOnUiThread(new ShowVolumeErrorRunnable(this, msg));
    }

    @Override
    public void onFinish() {

    }
}
