/*
 * Receiver for the login-result action named by ConnectionTask.resultAction. It reloads
 * MovieFragment's video categories only while AppRuntime.switching is true, and a plain login just
 * gets logged.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.ConnectionTask;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 登录结果广播接收器
 */
class LoginReceiver extends BroadcastReceiver {
    final MovieFragment owner;

    LoginReceiver(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter registers only this action, but the action is still checked before anything
        // is done.
        if (intent.getAction().equals(ConnectionTask.resultAction)) {
            AppLogger.debug("MovieFragment", "onReceiver() 登录结果广播，是否切换账号=" + AppRuntime.switching);
            if (AppRuntime.switching) {
                //切换用户，重新加载视频分类信息。
                this.owner.reInitCategories();
            }
        }
    }
}
