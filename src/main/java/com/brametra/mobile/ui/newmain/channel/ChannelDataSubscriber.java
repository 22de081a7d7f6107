/*
 * Observes MovieDataCenter loads for one ChannelFragment and forwards channel lists toward its
 * views. Only onChannelsLoaded acts: it posts a ChannelDataPostRunnable to the shared main
 * handler, so the view updates in that runnable run on the main looper.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;

import java.util.List;

/*
 * 数据更新监听类
 * */
class ChannelDataSubscriber
  implements ChannelDataObserver
{
  ChannelDataSubscriber(ChannelFragment fragment){
	  this.fragment = fragment;
  }
 
  final ChannelFragment fragment;
  
  @Override
  public void onVideosLoaded(String paramString, List<VideoInfo> paramList){}

  @Override
  public void onCategoriesLoaded(List<VideoCategory> paramList){}

  @Override
  public void onChannelsLoaded(String paramString, List<ChannelInfo> paramList)
  {
    // Loads for any other channel id are dropped here.
    if (!this.fragment.channelId.equals(paramString)) {
      return;
    }
    ChannelFragment.mainHandler.post(new ChannelDataPostRunnable(this, paramString, paramList));
  }

  @Override
  public void onFilteredVideosLoaded(String paramString, List<VideoInfo> paramList)
  {
  }
}
