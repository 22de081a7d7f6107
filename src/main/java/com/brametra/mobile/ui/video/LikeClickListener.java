/*
 * Handles the like button on the video detail screen. When no user is logged in or the center host
 * is offline, it shows a toast and stops. Otherwise it shows the loading indicator and asks
 * LikeChannelManager to add the current video, passing the activity's handler for the reply.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.LikeChannelManager;

class LikeClickListener 
 implements View.OnClickListener
{
	LikeClickListener(VideoDetailActivity activity)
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
    activity.showLoading(true);
    LikeChannelManager.addLikeVideo(activity.handler, activity.videoInfo);
  }
}
