/*
 * Receives system-level broadcasts. On boot completion it resets the stored entry day to -1. For
 * every action, it then starts TVBoxService if the user has agreed to the service running and the
 * service is not already running. The running check searches ActivityManager's list of running
 * services by class name.
 */
package com.brametra.mobile.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 监听Android系统级广播的接收器
 */

public class BootReceiver extends BroadcastReceiver {
    private AppRuntime runtime = AppRuntime.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("service.BootReceiver", "action = " + action);
        // Only boot completion resets the entry day. Every other action goes straight to the
        // service check.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            AppPreferences.setEntryDateDay(-1);
        }

        startTVBoxServiceIfNeeded(context);
    }

    /**
     * 启动推送服务（如果尚未运行）<br/>
     */
    public static void startTVBoxServiceIfNeeded(Context ctx) {
        boolean isServiceRunning = false;

        // Without the user's consent the service is never started here, whatever the broadcast.
        boolean notifyBar = AppPreferences.isAgreeServiceRun();
        if (notifyBar) {
            isServiceRunning = isServiceRunning(ctx);
            AppLogger.debug("service.BootReceiver", "onReceive() 检查服务 TVBoxService 是否重复:" + isServiceRunning);
            if ( !isServiceRunning ) {
                ctx.startService(new Intent(ctx, TVBoxService.class));
            }
        }
    }

    private static boolean isServiceRunning(Context ctx) {
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no size limit can hide a match.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(TVBoxService.class.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
