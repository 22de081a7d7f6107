/*
 * On every screen unlock, makes sure the current user is logged in. It logs and stops when there
 * is no user or no user info, and also when the session is already connected and logged in.
 * Otherwise it sends a login for the current user. Other broadcast actions are ignored.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.friendmsg.UserSession;

import org.ixvarex.env.app.log.AppLogger;

class UserPresentReceiver extends BroadcastReceiver
    {
        final MainActivity activity;

        UserPresentReceiver(MainActivity activity) {
            this.activity = activity;
        }
        public void onReceive(Context context, Intent intent)
        {
                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // 每次手机解锁，运行登录指令
                    AppLogger.debug("MainActivity", "onReceiver() 收到用户解锁广播……");
                    // A missing user or missing user info never reaches the login call.
                    if(null==UserSession.getCurrentUser() || !UserSession.hasUserInfo())
                    {
                        AppLogger.error("MainActivity", "onReceiver() 用户信息为空……");
                    }
                    else if(UserSession.isConnected() && UserSession.isLoggedIn())
                    {
                        AppLogger.error("MainActivity", "onReceiver() 当前用户在线……");
                    }else {
                        // Reached when the session is either disconnected or not logged in.
                        UserSession.login(context,UserSession.getCurrentUser());
                        AppLogger.debug("MainActivity", "onReceiver() 发送登录指令……");
                    }
                }
        }
    }
