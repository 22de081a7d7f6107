/*
 * Handler bound to a given Looper; CountdownTimerHandler extends it.
 */
package com.brametra.mobile.service;

import android.os.Handler;
import android.os.Looper;

class LooperHandler extends Handler{

    public LooperHandler(Looper looper) {
        super(looper);
    }

}
