/*
 * Background thread that uploads the chosen video and reports to the activity's handler with code
 * 17 (failure, with text in obj) or 18 (success). It builds the upload URL from session and
 * environment values and lets openUploadConnection stream the file. It then reads the reply
 * through parseUploadResponse unless the user cancelled in the meantime.
 */
package com.brametra.mobile.ui;

import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.io.File;
import java.net.HttpURLConnection;

class UploadThread extends Thread {
    final ShareAndUploadActivity activity;
    final String filePath;

    UploadThread(ShareAndUploadActivity activity, final String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        String strUrl;
        String notificatiob = "文件上传出错，过会再试下吧！";
        // Stays -1 when an exception is thrown or the upload is cancelled, and both cases end in
        // the failure message.
        int uploadResult = -1; // 上传结果
        // Non-video types fail at once with code 17 and no text in obj.
        if (!activity.mediaType.equals("video")) {
            AppLogger.error("ShareAndUploadActivity", "uploadVideo() 上传的不是视频文件");
            Message msg = activity.handler.obtainMessage();
            msg.what = 17;
            activity.handler.sendMessage(msg);
            return;
        }
        // 视频上传
        strUrl = AppEnv.MOBILE_UPLOAD_URL
                + "?eventID=share_video.upload";
        strUrl += "&MOBILE=" + UserSession.getUserInfo().mobile;
        strUrl += "&HOME_ID=" + UserSession.getUserInfo().home_id;
        strUrl += "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
        strUrl += "&APP_ID=" + AppEnv.m_app_id;
        strUrl += "&SID=" + UserSession.getSid();
        strUrl += "&CID=" + AppEnv.m_channel_id;
        try {
            File file = new File(filePath);
            HttpURLConnection conn = activity.openUploadConnection(strUrl, file);
            // A null connection means the file was missing; openUploadConnection already sent the
            // failure message, so none is sent here.
            if (conn == null) {
                AppLogger.error("ShareAndUploadActivity", "uploadVideo() 上传文件异常");
                return;
            }
            if (!activity.uploadActive) {
                notificatiob = "已取消上传！";
                uploadResult = -1;
            } else {
                // Passing -1 as resultCode makes a non-200 HTTP status come back as -1.
                uploadResult = activity.parseUploadResponse(uploadResult, conn);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("ShareAndUploadActivity", e);
        }

        // Only a server ret of 0 counts as success.
        if (uploadResult == 0) { // 上传文件成功
            Message msg = activity.handler.obtainMessage();
            msg.what = 18; // 通知分享信息
            activity.handler.sendMessage(msg);
        } else { // 上传失败
            Message msg = activity.handler.obtainMessage();
            msg.what = 17;
            msg.obj = notificatiob;
            activity.handler.sendMessage(msg);
        }
    }
}
