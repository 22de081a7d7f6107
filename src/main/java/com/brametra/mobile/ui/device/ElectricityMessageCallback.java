/*
 * Handler callback that runs posted results: what 1004 carries a ControlPowerCallback and 1003 a
 * ToggleResultCallback, each cast from msg.obj. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

class ElectricityMessageCallback implements Handler.Callback {
    final ElectricitySocketControlActivity activity;

    ElectricityMessageCallback(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1004:
                ((ControlPowerCallback) msg.obj).onControlResult();
                break;
            case 1003:
                ((ToggleResultCallback) msg.obj).onToggleResult();
                break;
            default:
                break;
        }
        return false;
    }
}
