/*
 * Builds, shows and cancels status-bar notifications. An instance is set up by filling its public
 * fields and then calling show(), which replaces any notification with the same id. The static
 * helpers build PendingIntents that launch the main activity, post the share notice under id 120,
 * cancel ids 120, 123, 126 and 127, and run delayed tasks on a new Timer. Cancelling the main or
 * share notices also zeroes timestamps held in AppRuntime.
 */
package com.brametra.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.AppEnv;
import org.ixvarex.env.app.log.AppLogger;

import java.util.Timer;

/**
 * APP状态栏消息
 */
public class AppNotification {
    public Context context;
    public int notifyId;
    public String tickerText;  // 状态栏显示的文本
    public int iconId;  // 状态条的小图标
    public Uri soundUri;
    public boolean vibrate;
    public int color;
    public String title;
    public String content;
    public PendingIntent contentIntent;

    public AppNotification(Context context) {
        this.context = context;
    }

    /**
     * Starts the main activity the way the launcher does and passes the tab to open as an extra.
     * FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent that has the same
     * request code, so callers need different requestCode values to keep different tabs apart.
     */
    public static PendingIntent getLaunchPendingIntent(Context ctx, String tab, int requestCode) {
        ComponentName cn = new ComponentName(AppEnv.package_name, AppEnv.MAIN_ACTIVITY_CLASS_NAME);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        // CLEAR_TOP together with NEW_TASK brings an existing instance of the activity to the
        // front instead of stacking a new one.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        intent.setFlags(flags);
        intent.putExtra("tab", tab);
        PendingIntent appIntent = PendingIntent.getActivity(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return appIntent;
    }

    /**
     * 清除通知栏的消息
     */
    public static void clearNotifications(Context ctx) {
        cancelMainNotifications(ctx);
        cancelMessageNotification(ctx);
    }

    public static void cancelNotification(Context ctx, int nid) {
        NotificationManager notifyMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(nid);
    }

    /**
     * 有人跟自己分享时，通知状态栏，提醒查看分享消息
     */
    public static void sendShareNotification(Context context, String name, String title) {
        AppLogger.debug("AppNotification", "sendSysMsgNotification() begin , name = " + name + ", title = " + title);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.notify_icon;
        notification.tickerText = name + "给您分享了  " + title + " !";
        // The sound is a raw resource addressed by package name and resource id.
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.speak_lock);

        // 设置震动
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // 设置LED灯
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // 自动删除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        ComponentName cn = new ComponentName(AppEnv.package_name, AppEnv.MAIN_ACTIVITY_CLASS_NAME);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        // Unlike getLaunchPendingIntent, SINGLE_TOP lets an activity already on top receive the
        // intent without being recreated. The tab extra here is always "0".
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(flags);
        intent.putExtra("tab", "0");

        // With request code 0 and flags 0, an existing matching PendingIntent is returned
        // unchanged, keeping its old extras.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0,
                intent, 0);

        notification.setLatestEventInfo(context, "新消息", name + " 给您分享了 " + title, appIntent);
        // Id 120 is one of the ids that cancelMainNotifications clears.
        notificationManager.notify(120, notification);
    }

    /**
     * 延迟5秒执行任务
     */
    public static void scheduleCheck(Context context) {
        Context ctx = context.getApplicationContext();
        // Each call creates its own Timer thread. ServiceInitTask runs once after 5000 ms and
        // receives the application context rather than the caller's context.
        Timer timer = new Timer();
        timer.schedule(new ServiceInitTask(ctx), 5 * 1000);
    }

    /**
     * 延迟5秒显示通知
     */
    public static void scheduleNotify(Context context, int msgNum) {
        // Same 5000 ms single-shot delay, but the caller's context is passed to DelayedShowTask as
        // given.
        Timer timer = new Timer();
        timer.schedule(new DelayedShowTask(context, msgNum), 5 * 1000);
    }

    // 清除通知栏消息(120、123、127)
    public static void cancelMainNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(120);
        notificationManager.cancel(123);
        notificationManager.cancel(127);
        AppRuntime.lastTime = 0L;
        AppRuntime.startTime = 0L;
    }
    // 清除通知栏消息(123)
    public static void cancelShareNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(123);
        AppRuntime.lastTime = 0L;
    }
    // 清除通知栏消息(126)
    public static void cancelMessageNotification(Context context) {
        cancelNotification(context, 126);
    }

    public void show() {
        Notification notification = new Notification();
        notification.icon = iconId;
        notification.tickerText = tickerText;

        notification.iconLevel = 10000;

        // 设置声音
        if (soundUri != null) {
            notification.sound = soundUri;
        }

        // 设置震动
        if (vibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }  // 震动

        // 设置LED灯
        if (color != 0) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }  // LED

        // 自动删除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(context, title, content, contentIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The old notification with the same notifyId is removed before the new one is posted, so
        // each call fully replaces it.
        manager.cancel(notifyId);
        manager.notify(notifyId, notification);
        AppLogger.debug("AppNotification", "notifyMsg() 显示通知栏消息=" + toString());
    }

    @Override
    public String toString() {
        return "[id=" + notifyId + ", titile=" + title + ", content=" + content + ", small_icon_id=" + iconId + ", ticker=" + tickerText
                + ", sound_uri=" + soundUri + ", is_vibrate=" + vibrate + ", color=" + color + "]";
    }
}
