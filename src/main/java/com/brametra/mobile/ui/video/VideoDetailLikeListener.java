/*
 * When the like-channel operation reports a result, cancels the like on the activity's current
 * video. It passes the recommended channel id, or "0" when there is none, and the outcome goes to
 * the activity's handler.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.likechl.ResultCallback;
import com.brametra.sdk.model.common.AppEnv;

class VideoDetailLikeListener implements ResultCallback {

  final VideoDetailActivity activity;

  VideoDetailLikeListener(VideoDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object _obj) {
    if ("qq".equals(AppEnv.v_source)) {
      // The result object passed in is not read.
      LikeChannelManager.cancelLikeVideo(activity.handler, activity.videoInfo,
          activity.rmdChannel == null ? "0" : activity.rmdChannel.chl_id);
    } else {
      LikeChannelManager.cancelLikeVideo(activity.handler, activity.videoInfo,
          activity.rmdChannel == null ? "0" : activity.rmdChannel.chl_id);
    }
  }

}
