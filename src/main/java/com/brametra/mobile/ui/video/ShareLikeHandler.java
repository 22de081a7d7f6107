/*
 * Carries out the action chosen from a video's popup, where msg.arg1 is the adapter position and
 * msg.what is the action. The video is wrapped in a ShareMsg typed as a user or portal video.
 * Action 1 plays it, 2 shares it and 3 likes it. Actions 1, 3, 4 and 5 always close the grid and
 * detail popups, while 2 closes them only when sharing can start.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 视频搜索操作回调
 */
class ShareLikeHandler extends Handler {
  final SearchVideoActivity activity;

  ShareLikeHandler(SearchVideoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // getVideoInfo returns null for positions at or past the list end. That null leads to portal
    // typing and to the share failure toast.
    VideoInfo info = activity.adapter.getVideoInfo(msg.arg1);
    // 最后需要传递这个share对象，进行分享和喜爱
    ShareMsg share = new ShareMsg();
    share.video_info = info;
    // mark is compared only when info is non-null, but a null mark would throw
    // NullPointerException here.
    if (info != null && info.mark.equals("user_video")) {
      share.type = "user_video";
    } else {
      share.type = "portal_video";
    }
    switch (msg.what) {
      case 1:
        if (share != null) {
          activity.setProgressVisible(true);
          // Playback results are delivered to the activity's messageHandler.
          VideoPlayBiz.playVideoInfo(activity.messageHandler, info, 0);
        }
        // to hide popupMenu and other operation
        activity.videoGridView.dismiss();
        activity.videoDetailView.dismiss();
        break;
      case 2:
        // A null video_info shows a toast and logs an error, and leaves the popups open.
        if (share != null && share.video_info != null) {
          ShareVideoActivity.startShareActivity(share);

          // to hide popupMenu and other operation
          activity.videoGridView.dismiss();
          activity.videoDetailView.dismiss();
        } else {
          Toast.makeText(activity.hostActivity, "视频信息不全，无法分享  ", Toast.LENGTH_SHORT).show();
          AppLogger.error("SearchVideoActivity", "handleMessage() 视频信息不全，无法分享 ");
        }
        break;
      case 3:
        activity.setProgressVisible(true);
        // Only portal videos are sent to LikeChannelManager, which reports back through the
        // activity's messageHandler.
        if (share.type.equals("portal_video")) {
          LikeChannelManager.addLikeVideo(activity.messageHandler, info);
        }
        // to hide popupMenu and other operation
        activity.videoGridView.dismiss();
        activity.videoDetailView.dismiss();
        break;
      case 4:
        activity.videoGridView.dismiss();
        activity.videoDetailView.dismiss();
        break;
      case 5:
        activity.videoGridView.dismiss();
        activity.videoDetailView.dismiss();
        break;
    }
  }
}
