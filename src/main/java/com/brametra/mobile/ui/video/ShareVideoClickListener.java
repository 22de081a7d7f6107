/*
 * Handles the share button on the video detail screen, after the same login and host-online checks
 * as the like button. It wraps the activity's current videoInfo in a ShareMsg of type
 * "portal_video" and opens ShareVideoActivity with it.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.user.ShareMsg;

class ShareVideoClickListener
 implements View.OnClickListener
{

	ShareVideoClickListener(VideoDetailActivity activity)
  {
      this.activity = activity;
	}
	
	final VideoDetailActivity activity;
  @Override
  public void onClick(View paramView)
  {
    if (!UserSession.isLoggedIn())
    {
      Toast.makeText(activity.hostActivity, "您还没有登录，请先登录 ！", 0).show();
      return;
    }
    if (!WiseDevMgr.isCenterOnline())
    {
      WiseDevMgr.refreshMainUi();
      Toast.makeText(activity.hostActivity, "主机不在线，请先连接主机!", 0).show();
      return;
    }
    // Only type and video_info are set; for this type ShareMsgVideoHelper.toVideoInfo reads
    // video_info first, so no json_data is needed.
    ShareMsg localShareMsg = new ShareMsg();
    localShareMsg.type = "portal_video";
    localShareMsg.video_info = activity.videoInfo;
    ShareVideoActivity.startShareActivity(localShareMsg);
  }
}
