/*
 * Sets shouldStart and clears userLoggedIn. Only when splashDone and navigationAllowed are both
 * true does it start LoginActivity and finish the activity. It also lowers the priority of
 * whichever thread runs it.
 */
package com.brametra.mobile;

import android.content.Intent;

import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.sdk.util.ThreadUtil;

class InitFinishRunnable implements Runnable {
    final InitActivity activity;

    InitFinishRunnable(InitActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ThreadUtil.lowerThreadPriority();
        this.activity.shouldStart = true;
        this.activity.userLoggedIn = false;
        if (this.activity.splashDone && this.activity.navigationAllowed) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.addFlags(268435456);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
