/*
 * Handler callback for the touch switch activity that routes messages by what. Code 1001 carries a
 * SwitchStatusQueryCallback, codes 1002 to 1006 carry a SwitchControlCallback, and the matching
 * result method is run on it.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
    final TouchSwitchControlActivity activity;

    MessageHandlerCallback(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1001:
                SwitchStatusQueryCallback cb = (SwitchStatusQueryCallback) msg.obj;
                cb.onStatusQueryResult();
                break;
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                SwitchControlCallback cb2 =  (SwitchControlCallback)msg.obj;
                cb2.onSwitchResult();
                break;
        }
        // Every message is reported as handled, including unknown codes, which are simply dropped.
        return true;
    }
}
