/*
 * A started service that downloads an APK named by intent extras into the app's cache folder on
 * external storage, then opens the system installer for it. startDownload reads the URL, name and
 * icon, shows a foreground notification with a stop button tied to a broadcast receiver, and
 * starts a FileDownloader with a DownloadListener that receives this service. installApk and
 * showFailure both end the service. The progress notice and the failure notice share id 128.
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
import java.util.Calendar;

/**
 * 下载安装包程序
 */
public class DownService extends Service {
    private Context context;
    /**
     * Package-private and set by startDownload; null until a download has been started.
     */
    FileDownloader downloader;
    Notification notification;

    private int appIcon;  // 应用图标，由外部传入，可不传
    private String url;
    String appName;  // 应用名称，由外部传入，可不传

    private ReloadReceiver stopReceiver;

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
        startDownload(intent);
        // Every start command begins a new download from the extras of its own intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws when no receiver was ever registered, for example when
            // startDownload stopped early because the URL was empty. The exception is ignored.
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
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // This MIME type makes the system package installer open the file.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    /**
     * 处理下载失败
     */
    void showFailure(String info) {
        // Removes the ongoing progress notice before the failure notice is posted under the same
        // id, 128.
        stopForeground(true);

        Notification notification = new Notification();
        if (appIcon > 0) {
            notification.icon = appIcon;
        } else {
            notification.icon = R.drawable.ic_launcher;
        }
        // With a null content intent, tapping the failure notice opens nothing.
        notification.setLatestEventInfo(getApplicationContext(), "下载" + appName + "应用", info, null);
        NotificationManager manager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(128, notification);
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
        // The path is always the same: <sdcard>/Android/data/<package>/cache/app/down_app.apk. Any
        // earlier copy is deleted first, so each download writes a new file.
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
            File app = new File(dir, "down_app.apk");
            if ( app.exists() ) {
                app.delete();
            }
            filename = app.getAbsolutePath();
        }
        return filename;
    }

    public void startDownload(Intent intent) {
        if (intent == null) {
            stopSelf();
            return;
        }

        url = intent.getStringExtra("DOWN_APP_URL");
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return;
        }

        appName = intent.getStringExtra("DOWN_APP_NAME");
        appIcon = intent.getIntExtra("DOWN_APP_ICON", 0);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);

        // A positive DOWN_APP_ICON resource id is used for both the status-bar icon and the layout
        // image. A value of 0, or a missing extra, falls back to the launcher icon.
        if (appIcon > 0) {
            notification = new Notification(appIcon, "下载" + appName + "应用", System.currentTimeMillis());
            contentView.setImageViewResource(R.id.icon, appIcon);
        } else {
            notification = new Notification(R.drawable.ic_launcher, "下载" + appName + "应用", System.currentTimeMillis());
            contentView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        }

        contentView.setTextViewText(R.id.title, appName + "下载");
        contentView.setTextViewText(R.id.text, "正在下载应用,请稍候...");
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Zero-pads to HH:mm; for example, hour 9 and minute 5 give 09:05.
        String strHour =  hour < 10 ? "0" + hour : "" + hour;
        String strMin =  minute < 10 ? "0" + minute : "" + minute;
        contentView.setTextViewText(R.id.time_text, strHour +":"+ strMin);

        // The stop button in the layout sends this broadcast action. The ReloadReceiver registered
        // here is given this service.
        stopReceiver = new ReloadReceiver(DownService.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.mobile.down_app.stop");
        context.registerReceiver(stopReceiver, filter);
        contentView.setOnClickPendingIntent(R.id.icon_stop,
                PendingIntent.getBroadcast(this, 0, new Intent("com.brametra.mobile.down_app.stop"), 0));

        notification.contentView = contentView;
        // The service runs in the foreground under id 128 while downloading, so the progress
        // notice stays up.
        startForeground(128, notification);

        String filename = getDownloadPath();
        // A null path means no external storage is mounted.
        if ( TextUtils.isEmpty(filename) ) {
            showFailure("没有SD卡");
        } else {
            downloader = new FileDownloader(url, filename);
            downloader.setListener(new DownloadListener(DownService.this));
            // 开始下载
            downloader.start();
        }

    }

}
