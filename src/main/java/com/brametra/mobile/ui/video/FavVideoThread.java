/*
 * Saves one shared video to the user's cloud favourites on a background thread and reports the
 * outcome through a handler. It converts the ShareMsg with ShareMsgVideoHelper.toVideoInfo, calls
 * VideoFavsBiz.favVideo with the session user, and posts exactly one message. On failure that
 * message has what=4, the business code in arg1 and an error text in obj. On success it has
 * what=5, arg1=-1 and a success text naming the video.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.VideoFavsBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class FavVideoThread extends Thread
{
  final Handler handler;
  final ShareMsg shareMsg;

  FavVideoThread(ShareMsg paramShareMsg, Handler paramHandler)
  {
    this.shareMsg = paramShareMsg;
    this.handler = paramHandler;
  }

  @Override
  public void run()
  {
    // Runs below normal priority so the blocking network call competes less with the UI thread.
    ThreadUtil.lowerThreadPriority();
    UserInfo localUserInfo = UserSession.getUserInfo();
    VideoInfo localVideoInfo = ShareMsgVideoHelper.toVideoInfo(this.shareMsg);
    BizRet localBizRet = VideoFavsBiz.favVideo(localUserInfo, localVideoInfo);
    Message localMessage = this.handler.obtainMessage();
    if (!localBizRet.is_ok())
    {
      localMessage.what = 4;
      localMessage.arg1 = localBizRet.m_biz_code;
      localMessage.obj = AppErr.getErrMsg(localBizRet.m_biz_code, "收藏视频异常，请稍后再试");
      // Code 5800 swaps the generic error text for an already-favourited text with the title, yet
      // what stays 4, so the receiver still treats it as a failure.
      if (localBizRet.m_biz_code == 5800)
        localMessage.obj = ("已收藏视频 " + localVideoInfo.title);

    }
    else
    {
      localMessage.what = 5;
      localMessage.arg1 = -1;
      localMessage.obj = ("成功收藏  " + localVideoInfo.title + " 到云端  ");
    }
    this.handler.sendMessage(localMessage);
  }
}
