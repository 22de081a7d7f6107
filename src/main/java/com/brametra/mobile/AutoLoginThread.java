/*
 * Background thread that waits for the TV box service connection and then tries an automatic
 * login. It takes the first entry of DBManager.getRecentUsers(10) and sends its credentials as a
 * ConnectionTask.connectAction broadcast. When there is no such entry, it hands control back to
 * the activity's handler through AutoLoginFinishRunnable.
 */
package com.brametra.mobile;

import android.content.Intent;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.TVBoxService;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

import org.ixvarex.env.app.log.AppLogger;

class AutoLoginThread extends Thread {
    final InitActivity activity;

    AutoLoginThread(InitActivity activity) {
        this.activity = activity;
    }

    private void broadcastUserInfo(UserInfo userInfo) {
        Intent loginIntent = new Intent(ConnectionTask.connectAction);
        // setPackage limits delivery of this broadcast, which carries the password, to receivers
        // in this app's own package.
        loginIntent.setPackage(this.activity.getPackageName());
        loginIntent.putExtra(ConnectionTask.mobileKey, userInfo.mobile);
        loginIntent.putExtra(ConnectionTask.pwdKey, userInfo.password);
        loginIntent.putExtra(ConnectionTask.autoLoginKey, userInfo.auto_login);
        loginIntent.putExtra(ConnectionTask.rememberPwdKey, userInfo.rempsw);
        this.activity.sendBroadcast(loginIntent);
    }

    public void run() {
        ThreadUtil.lowerThreadPriority();
        // Wait until the TV box service is connected
        while (true) {
            // All three checks must pass. The loop re-tests them back to back without pausing, and
            // each test calls getInstance() again, so a service that appears later is seen.
            if (TVBoxService.getInstance() != null
                    && TVBoxService.getInstance().getConnection() != null
                    && TVBoxService.getInstance().getConnection().isConnected()) {
                boolean started = false;
                List<UserInfo> userList = DBManager.getRecentUsers(10);
                if (userList != null && userList.size() > 0) {
                    broadcastUserInfo(userList.get(0));
                    started = true;
                }
                AppLogger.error("InitActivity", "autoLogin() 是否自动登录=" + started + ", mPicShowFnished=" + this.activity.splashDone);
                // Activity flags change only on the handler's thread. In the broadcast case this
                // thread leaves them untouched and simply ends.
                if (!started) {
                    this.activity.handler.post(new AutoLoginFinishRunnable(this));
                    return;
                }
                return;
            }
        }
    }
}
