/*
 * Handler callback for the dimming activity that dispatches result messages by their what code.
 * Code 1001 carries a mode-query result from QueryModeThread. Codes 1002 to 1004 carry a callback
 * object whose handleResult then runs on this handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DimmingMessageHandler implements Handler.Callback {
    final DimmingLEDControlActivity activity;

    DimmingMessageHandler(DimmingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String tip = "";
        // Only a failed mode query puts a String in obj; for the callback messages, tip stays
        // empty.
        if (msg.obj instanceof String) {
            tip = (String) msg.obj;
        }

        switch (msg.what) {
            case 1001:
                // On success, QueryModeThread leaves arg1 at the default 0 of a message from
                // Message.obtain, so 0 means the query succeeded.
                if (msg.arg1 == 0) {
                    activity.refreshModes();
                } else {
                    Toast.makeText(this.activity.context, tip, Toast.LENGTH_SHORT).show();
                }
                break;

            case 1002:
                SwitchOnCallback call = (SwitchOnCallback) msg.obj;
                call.handleResult();
                break;

            case 1003:
                DimmingSwitchCallback call2 = (DimmingSwitchCallback) msg.obj;
                call2.handleResult();
                break;

            case 1004:
                QueryStatusCallback call3 = (QueryStatusCallback) msg.obj;
                call3.handleResult();
                break;

            default:
                break;
        }

        // Returning false lets the Handler also run its own handleMessage, as the Handler.Callback
        // contract defines.
        return false;
    }
}
