/*
 * Pull-to-refresh handler for ChannelFragment: with a filter loaded it reloads filtered videos for
 * the current page ids, otherwise it resets the channel's video list.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.RefreshCallback;

class HeaderRefreshListener
  implements RefreshCallback
{
  final ChannelFragment fragment;

  HeaderRefreshListener(ChannelFragment paramChannelFragment) {
	  this.fragment = paramChannelFragment;
  }

  @Override
  public void onRefresh()
  {
    if (MovieDataCenter.isFilterLoaded(this.fragment.channelId)) {
      MovieDataCenter.reloadFilteredVideos(this.fragment.channelId, MovieDataCenter.getFilterController().getPageIds());
    }else {
      MovieDataCenter.resetVideoList(this.fragment.channelId);
    }
  }

  /**
   * ChannelFragment turns pull-up off, so nothing is done here.
   */
  @Override
  public void onLoadMore()
  {
  }
}
