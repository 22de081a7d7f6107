/*
 * Handler callback for the TV screen: for code 1004 it treats msg.obj as a WiseTVPowerCallback and
 * runs its handleControlResult, and other codes do nothing here.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

class WiseTVHandlerCallback implements Handler.Callback {
    final WiseTVControlActivity tvActivity;

    WiseTVHandlerCallback(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1004:
                ((WiseTVPowerCallback) msg.obj).handleControlResult();
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            default:
                return false;
        }
    }
}
