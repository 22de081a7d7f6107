/*
 * Base activity that listens, for its whole lifetime, to a fixed set of broadcast actions through
 * one BaseActivityReceiver. It also offers empty protected hooks for status, data, notice, friend
 * message, network, refresh and online changes, which subclasses override as needed. The receiver
 * is registered in onCreate and unregistered in onDestroy, so every subclass must call through to
 * both super methods.
 */
package com.brametra.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.brametra.mobile.AppRuntime;

import org.ixvarex.env.app.log.AppLogger;

public abstract class BaseActivity extends Activity {

    /** 当前对象的接收器 */
    private BaseActivityReceiver receiver;
    /* 运行套件 */
    protected AppRuntime appRuntime;

    /**
     * Set to this activity near the end of onCreate, and null before that.
     */
    public Context hostActivity = null;

    /** 触发子对象的状态回调处理 */
    protected void onStatusChanged() {}

    /**
     * 触发子对象的数据更新回调处理
     */
    protected void onDataChanged(String dataId) {};

    /**
     * 触发子对象的通知回调
     */
    protected void onNoticeReceived(String noticeCmd, Object syncId) {}

    /** 触发子对象的好友消息回调 */
    protected void onFriendMessage(String msg) {}

    /**
     * 触发子对象的网络消息回调
     *
     * @param connected
     *            是否联网
     */
    protected void onNetworkChanged(boolean connected) {}

    /** 触发子对象界面刷新 */
    protected void onRefreshRequested(String msg) {}

    /** 触发子对象的在线通知回调 */
    protected void onOnlineChanged(boolean online) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.debug("BaseActivity", "onCreate() ");
        super.onCreate(savedInstanceState);
        receiver = new BaseActivityReceiver(this);
        // The receiver sees only the nine actions added below, so a new broadcast must be added
        // here before it can arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.status.change");
        filter.addAction("com.brametra.data.change");
        filter.addAction("com.brametra.data.refresh");
        filter.addAction("com.brametra.notice.user_online");
        filter.addAction("com.brametra.notice.user_offline");
        filter.addAction("com.brametra.notice.box_online");
        filter.addAction("com.brametra.notice.box_offline");
        filter.addAction("com.brametra.friend.msg");
        filter.addAction("refresh_home_member");
        this.registerReceiver(receiver, filter);

        hostActivity = this;
        appRuntime = AppRuntime.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        this.unregisterReceiver(receiver);
    }
}
