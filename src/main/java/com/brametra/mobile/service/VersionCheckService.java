/*
 * A service that runs a repeating check through VersionCheckHandler, driven by message 1001. Every
 * start cancels any pending 1001 and sends a new one at once. sendVersionBroadcast announces a
 * result with the action server_version_info, clears sentCount, and queues the next 1001 after
 * LogConfig.cacheExpiry milliseconds.
 */
package com.brametra.mobile.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.brametra.app.config.LogConfig;
import org.ixvarex.env.app.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 轮询版本信息
 */
public class VersionCheckService extends Service {
    @SuppressLint("HandlerLeak")
    Handler handler = new VersionCheckHandler(this);
    int checkCount = 0;
    int startCount = 0;
    //sendBroadcast 后清零
    int sentCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug("VersionCheckService", "onCreat()......");
        AppLogger.debug("VersionCheckService", "onCreat()......" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        AppLogger.debug("VersionCheckService", "onStart() , startID = " + startId + ", intent :" + intent);

        // Removing first keeps at most one 1001 pending when the service is started again.
        handler.removeMessages(1001);
        handler.sendEmptyMessage(1001);
    }

    @Override
    public void onDestroy() {
        AppLogger.debug("VersionCheckService", "onDestroy()......");
        super.onDestroy();
    }

    final void sendVersionBroadcast(String info) {
        AppLogger.debug("VersionCheckService", "sendBroadcast() content=" + info);
        Intent intent = new Intent("server_version_info");
        intent.putExtra("new_ver_info", info);
        sendBroadcast(intent);
        sentCount = 0;
        // This delayed message keeps the cycle going: each broadcast schedules the next check.
        handler.sendEmptyMessageDelayed(1001, LogConfig.cacheExpiry);
    }
}
