/*
 * Runs on the activity's handler when auto-login found no stored user. It marks the activity as
 * ready to start but not logged in, and opens the login screen only if both the splash and
 * navigation gates are open.
 */
package com.brametra.mobile;

import android.content.Intent;

import com.brametra.mobile.ui.newmain.LoginActivity;

class AutoLoginFinishRunnable implements Runnable {
    final AutoLoginThread autoLoginThread;

    AutoLoginFinishRunnable(AutoLoginThread autoLoginThread) {
        this.autoLoginThread = autoLoginThread;
    }

    public void run() {
        this.autoLoginThread.activity.shouldStart = true;
        this.autoLoginThread.activity.userLoggedIn = false;
        if (this.autoLoginThread.activity.splashDone && this.autoLoginThread.activity.navigationAllowed) {
            Intent intent = new Intent(this.autoLoginThread.activity, LoginActivity.class);
            intent.addFlags(268435456);
            this.autoLoginThread.activity.startActivity(intent);
            this.autoLoginThread.activity.finish();
        }
    }
}
