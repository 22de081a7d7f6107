/*
 * Runs on a worker thread, first querying the speaker's playback status and then the user's
 * favourite song list. Afterwards it posts to the activity's mainHandler either the playing info
 * update or a status error toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.music.MusicBiz;
import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;

import java.util.List;

class SpeakerInfoLoadRunnable
  implements Runnable
{
  final SpeakerControlActivity activity;

  SpeakerInfoLoadRunnable(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Both queries are retried while the network fails and the screen is still open
    BizRet statusRet;
    do
    {
      statusRet = CommonMusicBiz.queryStatus(this.activity.device);
    }
    while (statusRet.isHttpConnErr() && !this.activity.destroyed);
    BizRet favoriteRet;
    do
    {
      favoriteRet = MusicBiz.getFavSongList(UserSession.getCurrentUser());
      // Any non-null list from an attempt is appended to favoriteSongIds, whether or not that
      // attempt reported success.
      List favoriteSongs = (List)favoriteRet.m_biz_object;
      if (favoriteSongs != null)
        this.activity.favoriteSongIds.addAll(favoriteSongs);
    }
    while (favoriteRet.isHttpConnErr() && !this.activity.destroyed);
    this.activity.hideProgress();
    // Nothing is posted once the screen is destroyed. Only the status query decides the outcome,
    // so a favourite list failure is not reported.
    if (!this.activity.destroyed)
    {
      if (statusRet.is_ok())
      {
        this.activity.mainHandler.post(new SpeakerInfoLoadedRunnable(this));
      }
      else
      {
        int errorCode = statusRet.m_biz_code;
        this.activity.mainHandler.post(new SpeakerStatusErrorRunnable(this, errorCode));
      }
    }
  }
}
