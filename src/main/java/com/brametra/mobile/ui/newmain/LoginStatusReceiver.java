/*
 * Turns the connection task's result broadcast into a message for LoginActivity's handler, so the
 * login outcome is handled on that handler's thread. Success becomes code 0 and failure code 1,
 * with the text to show.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.brametra.mobile.service.ConnectionTask;

class LoginStatusReceiver extends BroadcastReceiver {
    final LoginActivity owner;

    LoginStatusReceiver(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectionTask.resultAction)) {
            // A missing extra counts as failure.
            Boolean success = intent.getBooleanExtra(ConnectionTask.resultKey, false);
            String msg = intent.getStringExtra(ConnectionTask.msgKey);
            // A null text becomes empty, so the handler's toString call on obj cannot fail.
            if (msg == null) {
                msg = "";
            }
            Message message = Message.obtain();
            message.obj = msg;
            if (success) {
                message.what = 0;
            } else {
                message.what = 1;
            }
            owner.handler.sendMessage(message);
        }
    }
}
