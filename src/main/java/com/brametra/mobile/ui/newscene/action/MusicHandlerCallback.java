/*
 * Handles messages on MusicActionFragment's handler. Message 1002 carries an ActionSubmitCallback
 * whose finishSubmit runs on the handler's thread, and all other messages are ignored. Returning
 * false lets the Handler's own handleMessage run afterwards.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Message;

class MusicHandlerCallback implements Handler.Callback{
    final MusicActionFragment fragment;

    MusicHandlerCallback(MusicActionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                ((ActionSubmitCallback) msg.obj).finishSubmit();
                break;
        }
        return false;
    }
}
