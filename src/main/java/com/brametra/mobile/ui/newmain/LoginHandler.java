/*
 * Runs LoginActivity actions on the handler's thread by message code: 0 goes to the main screen, 1
 * hides progress and toasts msg.obj, 2 deletes the login record given by arg1.
 */
package com.brametra.mobile.ui.newmain;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginHandler extends Handler {
    final LoginActivity owner;

    LoginHandler(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.goToMain();
                break;
            case 1:
                owner.hideProgress();
                // msg.obj must be non-null here; LoginStatusReceiver always sets at least an empty
                // string.
                Toast.makeText(owner, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                owner.deleteLoginRecord(msg.arg1);
                break;
        }
    }
}
