/*
 * Handles a confirmed filter choice: a changed choice empties the adapter, shows the load-more
 * footer, stores the selection and requests the first filtered page.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;

class FilterSelectHandler
  implements FilterCallback
{
  FilterSelectHandler(ChannelFragment fragment) {
	  this.owner = fragment;
  }
  
  ChannelFragment owner;

  @Override
  public void onFilterConfirmed(List<Integer> chlList)
  {
    // With no filter loaded, an all-zero choice such as [0,0] counts as unchanged and is skipped.
    if (!this.owner.isSameFilter(this.owner.channelId, chlList))
    {
      this.owner.adapter.setChannels(null, false);
      this.owner.contentList.addFooterView(this.owner.loadMoreView);
      MovieDataCenter.setFilterSelection(this.owner.channelId, chlList);
      MovieDataCenter.loadFilteredNextPage(this.owner.channelId, chlList);
    }
  }
}
