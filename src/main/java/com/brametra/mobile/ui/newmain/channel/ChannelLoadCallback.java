/*
 * Relays progress of the filter-label request made in setupFilter to the filter dialog on the main
 * thread. A start posts LoadStartRunnable and a finished list posts LoadResultRunnable;
 * onDataLoaded and onLoadFailed do nothing.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;
import java.util.Map;

class ChannelLoadCallback
  implements ChannelLoadObserver
{
  ChannelLoadCallback(ChannelFragment fragment) {
	  this.fragment = fragment;
  }
  final ChannelFragment fragment;

  @Override
  public void onListLoaded(List<Map<String, Object>> paramList)
  {
    ChannelFragment.mainHandler.post(new LoadResultRunnable(this, paramList));
  }
  
  @Override
  public void onDataLoaded(Object paramObject){}
  @Override
  public void onLoadStarted(){
      ChannelFragment.mainHandler.post(new LoadStartRunnable(this));
  }

  @Override
  public void onLoadFailed(int paramInt, String paramString){}
}
