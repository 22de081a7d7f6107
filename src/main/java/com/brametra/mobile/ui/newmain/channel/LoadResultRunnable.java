/*
 * Runs on the main thread to give the loaded filter labels, with the channel id, to the fragment's
 * filter dialog and then hide its progress indicator.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;

class LoadResultRunnable
  implements Runnable
{
  final ChannelLoadCallback owner;
  final List list;

  LoadResultRunnable(ChannelLoadCallback paramChannelLoadCallback, List paramList) {
    this.owner = paramChannelLoadCallback;
    this.list = paramList;
  }
  
  @Override
  public void run()
  {
    this.owner.fragment.filterPanel.onDataLoaded(this.owner.fragment.channelId, this.list);
    this.owner.fragment.filterPanel.showProgress(false);
  }
}
