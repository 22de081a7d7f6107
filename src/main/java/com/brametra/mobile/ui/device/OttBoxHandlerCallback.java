/*
 * Handler callback that unpacks message 1004 as an OttBoxControlResult and runs its onControlDone
 * on the handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

class OttBoxHandlerCallback implements Handler.Callback {

    final OTTBoxControlActivity activity;

    OttBoxHandlerCallback(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 1004:
                OttBoxControlResult result = (OttBoxControlResult)msg.obj;
                result.onControlDone();
                break;
        }

        // Every message, including unknown codes, is reported as handled.
        return true;
    }
}
