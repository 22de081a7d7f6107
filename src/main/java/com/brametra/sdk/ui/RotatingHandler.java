/*
 * Handler bound to the given looper. Every message it receives invalidates the spinner view, so
 * frames are paced by messages queued on that thread.
 */
package com.brametra.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Each message is one frame of the spinner: it redraws the view, whose onDraw queues the next.
 */
class RotatingHandler extends Handler {
    final ProgressRotatingView view;

    RotatingHandler(ProgressRotatingView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
