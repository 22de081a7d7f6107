/*
 * On message 1002, casts obj to a VideoSubmitCallback and calls its finishSubmit. Returning false
 * lets the Handler's own handleMessage run afterwards.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Message;

class VideoSubmitMessageCallback implements Handler.Callback {
    final VideoActionFragment fragment;

    VideoSubmitMessageCallback(VideoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                VideoSubmitCallback callback = (VideoSubmitCallback) msg.obj;
                callback.finishSubmit();
                break;
        }
        return false;
    }
}
