/*
 * Handler callback for the LED screen that routes results by message code. Code 1001 carries a
 * query biz code in arg1. Codes 1002 to 1004 carry a result callback object in obj, whose own
 * method does the UI work. Returning false lets the Handler still run its own handleMessage after
 * this one.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LedControlHandler implements Handler.Callback {

    final TempAdjustingLEDControlActivity activity;
    LedControlHandler(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean handleMessage(Message msg) {

        // msg_str stays empty unless obj is a String, so a 1001 failure with any other obj shows
        // an empty toast.
        String msg_str = "";
        if (msg.obj instanceof String) {
            msg_str = (String)msg.obj;
        }

        switch (msg.what) {
            case 1001:

                int led_query_biz_code = msg.arg1;

                if (led_query_biz_code == 0) {
                    activity.loadModeList();

                } else {

                    Toast.makeText(
                            activity.context,
                            msg_str,
                            Toast.LENGTH_SHORT
                    ).show();


                }

                break;
            case 1002:

                LedPowerControlCallback cb1 = (LedPowerControlCallback)msg.obj;
                cb1.handleControlResult();

                break;
            case 1003:
                SwitchToggleCallback cb2 = (SwitchToggleCallback)msg.obj;
                cb2.handleToggleResult();
                break;
            case 1004:
                QueryStatusCallback2 callback = (QueryStatusCallback2)msg.obj;
                callback.handleQueryResult();
                break;
            default:
                break;
        }

        return false;
    }


}
