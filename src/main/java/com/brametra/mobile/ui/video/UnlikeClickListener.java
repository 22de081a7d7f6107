/*
 * Handles the un-like button, after the login and host-online checks. It asks for confirmation
 * instead of acting at once, building the hint from the video title. It passes the activity's
 * rmdChannel and likeListener into LikeChannelManager.showConfirmDialog, so no removal happens in
 * this class itself.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.LikeChannelManager;

class UnlikeClickListener 
 implements View.OnClickListener
{
	UnlikeClickListener(VideoDetailActivity activity)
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
    String str = LikeChannelManager.getCancelLikeHint(activity.videoInfo.title);
    LikeChannelManager.showConfirmDialog(activity.hostActivity, "取消喜爱", str,  activity.rmdChannel,  activity.likeListener);
  }
}
