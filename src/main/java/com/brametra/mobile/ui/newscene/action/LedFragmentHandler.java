/*
 * Dispatches the LED fragment's handler messages. For 1001 it hides the progress layout, shows
 * ModeLoadThread's status text and rebuilds the wheel from the refreshed cache. For 1003 it starts
 * loading modes, and for 1002 it calls onRequestFinished on the SendCallback carried in the
 * message.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class LedFragmentHandler implements Handler.Callback {

    final LedActionFragment fragment;

    LedFragmentHandler(LedActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                fragment.progressLayout.setVisibility(View.GONE);
                String retVal = (String) msg.obj;
                Toast.makeText(fragment.getActivity(), retVal,
                        Toast.LENGTH_SHORT).show();
                fragment.initWheel();
            }
            break;
            case 1003:
                fragment.loadModes();
                break;
            case 1002:
                SendCallback cb = (SendCallback) msg.obj;
                cb.onRequestFinished();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
