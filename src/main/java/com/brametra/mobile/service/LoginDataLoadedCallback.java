/*
 * Runs once the login data loads have finished. It broadcasts the finish-loading action through
 * the shared runtime's application context, then sets ConnectionTask's static dataLoading flag
 * back to false.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.threadtaskpool.ScrapRefreshable;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 登录数据加载完成后发送广播<br>
 *
 */
class LoginDataLoadedCallback implements ScrapRefreshable {

    final ConnectionTask owner;

    LoginDataLoadedCallback(ConnectionTask owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        AppLogger.debug("ConnTask", "登录数据加载完成");
        // 发送登录数据加载完成的广播
        Intent dataIntent = new Intent("com.brametra.notice.finish_loading_data_on_login");
        AppRuntime.getInstance().appContext.sendBroadcast(dataIntent);

        // 标记数据加载结束
        ConnectionTask.dataLoading = false;
    }
}
