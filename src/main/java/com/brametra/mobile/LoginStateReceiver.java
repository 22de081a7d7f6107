/*
 * Reacts to the login result broadcast. It records the outcome on the activity and shows any
 * failure message. When the activity allows navigation, it moves to the main or login screen. It
 * then starts or stops two background schedulers to match the login state. The schedulers live in
 * the activity's updater and guideHelper fields, so they are shared across broadcasts.
 */
package com.brametra.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brametra.mobile.service.CleanNotifyScheduler;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.LoadMissingMsgScheduler;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;

class LoginStateReceiver extends BroadcastReceiver {
    final InitActivity activity;

    LoginStateReceiver(InitActivity activity) {
        this.activity = activity;
    }

    private void startServices() {
        AppRuntime runtime = AppRuntime.getInstance();
        // Each scheduler is created lazily and kept on the activity, so a later successful login
        // restarts the same instances instead of building new ones.
        if (this.activity.updater == null) {
            this.activity.updater = new LoadMissingMsgScheduler(runtime.appContext);
        }
        this.activity.updater.start();
        if (this.activity.guideHelper == null) {
            this.activity.guideHelper = new CleanNotifyScheduler(runtime.appContext);
        }
        this.activity.guideHelper.start();
    }

    private void switchServices(boolean isLoggedIn) {
        if (isLoggedIn) {
            startServices();
        } else {
            stopServices();
        }
    }

    private void stopServices() {
        // The null checks cover a receiver that never saw a successful login, in which case the
        // schedulers were never created.
        if (this.activity.updater != null) {
            this.activity.updater.stop();
        }
        if (this.activity.guideHelper != null) {
            this.activity.guideHelper.stop();
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectionTask.resultAction)) {
            this.activity.shouldStart = true;
            // A missing result extra counts as a failed login.
            this.activity.userLoggedIn = intent.getBooleanExtra(ConnectionTask.resultKey, false);
            String errMsg = intent.getStringExtra(ConnectionTask.msgKey);
            // The toast appears only for a failed login with a non-empty message.
            if (!this.activity.userLoggedIn && errMsg != null && !errMsg.equals("")) {
                Toast.makeText(this.activity, errMsg, 0).show();
            }
            if (this.activity.splashDone && this.activity.navigationAllowed) {
                Intent nextIntent;
                if (this.activity.userLoggedIn) {
                    nextIntent = new Intent(this.activity, MainActivity.class);
                } else {
                    nextIntent = new Intent(this.activity, LoginActivity.class);
                    nextIntent.addFlags(268435456);
                }
                this.activity.startActivity(nextIntent);
                this.activity.finish();
            }
            // This runs even when navigation was skipped, so the services follow the login state
            // whether or not the screen changed.
            switchServices(this.activity.userLoggedIn);
        }
    }
}
