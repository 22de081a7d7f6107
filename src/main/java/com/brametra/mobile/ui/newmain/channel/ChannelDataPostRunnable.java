/*
 * Applies a loaded channel list to its ChannelFragment's views on the main thread, after
 * ChannelDataSubscriber posts it to the shared handler. It reports the pull-to-refresh as finished
 * with SUCCESS and hands the channels to the adapter. It asks for guide tips when the list is
 * non-empty, and shows the load-more footer only while more videos remain.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.mobile.service.GuideTipHandler;
import com.brametra.sdk.ui.PullToRefreshLayout;

import java.util.List;

class ChannelDataPostRunnable
  implements Runnable
{
  ChannelDataPostRunnable(ChannelDataSubscriber owner, String channelId, List channels)
  {
	  this.owner = owner;
	  this.channelId = channelId;
	  this.channels = channels;
  }
  
  final ChannelDataSubscriber owner;
  final String channelId;
  final List channels;

  @Override
  public void run()
  {
	  // Posted runnables can run after onDestroyView has nulled the view fields, so a detached
	  // fragment is skipped; nothing is applied while a filter is loaded for the channel.
	  if ((!owner.fragment.isAttached()) || (MovieDataCenter.isFilterLoaded(this.channelId))) return;
      owner.fragment.refreshLayout.setRefreshFinished(PullToRefreshLayout.Result.SUCCESS);
      owner.fragment.adapter.setChannels(this.channels, true);
      
      if (this.channels != null && this.channels.size() > 0){
    	  GuideTipHandler.getInstance().showGuideTipsIfNeeded();
      }
      if (MovieDataCenter.hasMoreVideos(owner.fragment.channelId)){
    	  owner.fragment.contentList.addFooterView(owner.fragment.loadMoreView);
      }else{
    	  owner.fragment.contentList.removeFooterView(owner.fragment.loadMoreView);
      }
  }
}
