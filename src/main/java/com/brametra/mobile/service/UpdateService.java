/*
 * A started service that downloads the newest APK of this app from the UPDATE_URL extra, then
 * opens the system installer. It works like DownService but uses titles built from the app name,
 * notification id 122, its own stop action, and the file e_life_tv.apk. startUpdate shows a
 * foreground progress notice with a stop button, registers UpdateReceiver for that action, and
 * starts a FileDownloader with an UpdateProgressListener that receives this service. installApk
 * and showFailure both end the service.
 */
package com.brametra.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.common.AppEnv;
import org.ixvarex.network.download.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下载最新版本程序
 */
public class UpdateService extends Service {
    private Context context;
    FileDownloader downloader;
    Notification notification;

    private String url;

    private UpdateReceiver stopReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command begins a new download from the UPDATE_URL of its own intent.
        startUpdate(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws if startUpdate stopped before registering the receiver, for
            // example because UPDATE_URL was empty. The exception is ignored.
            context.unregisterReceiver(stopReceiver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * 开始自动安装
     */
    void installApk(File apk) {
        Intent intent = new Intent();
        // NEW_TASK is needed to start an activity from a service context; the MIME type set below
        // makes the package installer handle the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    /**
     * 处理下载失败
     */
    void showFailure(String info) {
        // Removes the foreground progress notice before the failure notice is posted under the
        // same id, 122.
        stopForeground(true);

        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        // With a null content intent, tapping the failure notice opens nothing.
        notification.setLatestEventInfo(getApplicationContext(), "下载最新版本"+getResources().getString(R.string.app_name), info, null);
        NotificationManager manager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(122, notification);
        stopSelf();
    }

    /**
     * 返回外部存储的根路径，没有SD卡时返回null
     */
    private String getExternalStorageDir() {
        boolean existSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (existSDCard) {
            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            return sdcard;
        }
        return null;
    }

    public String getDownloadPath() {
        String filename = "";
        String sdcard = getExternalStorageDir();
        if ( TextUtils.isEmpty(sdcard) ) {
            // 没有SD卡
            filename = null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(sdcard).append("/Android/data/");
            sb.append(AppEnv.package_name).append("/cache/app");
            File dir = new File(sb.toString());
            if ( !dir.exists() ) {
                dir.mkdirs();
            }
            // The path is always <sdcard>/Android/data/<package>/cache/app/e_life_tv.apk. Any
            // earlier copy is deleted so each update writes a new file.
            File app = new File(dir, "e_life_tv.apk");
            if ( app.exists() ) {
                app.delete();
            }
            filename = app.getAbsolutePath();
        }
        return filename;
    }

    public void startUpdate(Intent intent) {
        if (intent == null) {
            stopSelf();
            return;
        }

        url = intent.getStringExtra("UPDATE_URL");
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return;
        }

        // The status-bar icon is notify_icon, while the custom layout below shows ic_launcher.
        notification = new Notification(R.drawable.notify_icon, "下载最新版本"+getResources().getString(R.string.app_name), System.currentTimeMillis());

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.title, getResources().getString(R.string.app_name)+"下载更新");
        contentView.setTextViewText(R.id.text, "正在下载更新安装包,请稍候...");
        // The time is formatted as HH:mm with Locale.CHINA; for example, 9:05 shows as 09:05.
        contentView.setTextViewText(R.id.time_text, new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));

        // The notification's stop button sends this action. The UpdateReceiver registered here is
        // given this service.
        stopReceiver = new UpdateReceiver(UpdateService.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.mobile.update.stop");
        context.registerReceiver(stopReceiver, filter);
        contentView.setOnClickPendingIntent(R.id.icon_stop,
                PendingIntent.getBroadcast(this, 0, new Intent("com.brametra.mobile.update.stop"), 0));

        notification.contentView = contentView;
        // The service runs in the foreground under id 122 so the progress notice stays up while
        // downloading.
        startForeground(122, notification);

        String filename = getDownloadPath();
        // A null path means no external storage is mounted, so the download fails at once.
        if ( TextUtils.isEmpty(filename) ) {
            showFailure("没有SD卡");
        } else {
            downloader = new FileDownloader(url, filename);
            downloader.setListener(new UpdateProgressListener(UpdateService.this));
            // 开始下载
            downloader.start();
        }

    }

}
