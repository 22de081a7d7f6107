/*
 * Converts a ShareMsg into a VideoInfo and starts background favouriting of a shared message. For
 * "portal_video", the embedded video_info wins and Base64-decoded json_data is the fallback. Any
 * other type decodes json_data or, when it is null, builds a VideoInfo from the message's own
 * fields. The result is tagged with msg_type "portal_video" or "user_video" and can be null when
 * nothing decodes.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.text.TextUtils;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.codec.base64.Base64Codec;

public class ShareMsgVideoHelper
{
  public static VideoInfo toVideoInfo(ShareMsg paramShareMsg)
  {
    String str2;
    VideoInfo localVideoInfo2 = null;
    if (paramShareMsg.type.equals("portal_video"))
    {
      if (paramShareMsg.video_info != null)
        localVideoInfo2 = paramShareMsg.video_info;
      else
        if (paramShareMsg.json_data != null)
        {
          str2 = paramShareMsg.json_data;
          if (!TextUtils.isEmpty(str2))
            localVideoInfo2 = VideoInfo.getVideoInfo(Base64Codec.decode(str2));
        }
      if (localVideoInfo2 != null)
        localVideoInfo2.msg_type = "portal_video";
    }
    else
    {
      if (paramShareMsg.json_data != null)
      {
        String str1 = paramShareMsg.json_data;
        if (!TextUtils.isEmpty(str1))
          localVideoInfo2 = VideoInfo.getVideoInfo(Base64Codec.decode(str1));
        // A decoded user video with an empty play_url takes the message's url instead; a decoded
        // value that already has one keeps it.
        if (localVideoInfo2 != null && TextUtils.isEmpty(localVideoInfo2.play_url))
          localVideoInfo2.play_url = paramShareMsg.url;
      }
      else
      {
        // Without json_data, title, url, pic_url and desc map directly onto title, play_url, img
        // and banben.
        localVideoInfo2 = new VideoInfo();
        localVideoInfo2.title = paramShareMsg.title;
        localVideoInfo2.play_url = paramShareMsg.url;
        localVideoInfo2.img = paramShareMsg.pic_url;
        localVideoInfo2.banben = paramShareMsg.desc;
        // When StringUtil.isNumeric accepts the trimmed _id it is parsed, so " 42 " gives 42;
        // otherwise, or if Integer.valueOf rejects it (for example a value beyond int range), id
        // stays 0.
        boolean bool = StringUtil.isNumeric(paramShareMsg._id.trim());
        int i = 0;
        if (bool)
          try
          {
            i = Integer.valueOf(paramShareMsg._id.trim()).intValue();
          }
          catch (NumberFormatException localNumberFormatException)
          {
            i = 0;
          }
        localVideoInfo2.id = i;
      }
      if (localVideoInfo2 != null)
        localVideoInfo2.msg_type = "user_video";
    }
    return localVideoInfo2;
  }

  /**
   * Rejects a null handler or message at once, then hands the work to a FavVideoThread and
   * returns; the result arrives later as a handler message.
   */
  public static void favVideo(Handler paramHandler, ShareMsg paramShareMsg)
  {
    if ((paramHandler == null) || (paramShareMsg == null))
      throw new IllegalArgumentException("favVideo() 参数不能为null. handler=" + paramHandler + ", share_msg=" + paramShareMsg);
    new FavVideoThread(paramShareMsg, paramHandler).start();
  }
}
