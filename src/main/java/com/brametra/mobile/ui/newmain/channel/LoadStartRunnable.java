/*
 * Shows the filter dialog's progress indicator on the main thread when label loading starts.
 */
package com.brametra.mobile.ui.newmain.channel;

class LoadStartRunnable
  implements Runnable
{
  final ChannelLoadCallback owner;

  LoadStartRunnable(ChannelLoadCallback paramChannelLoadCallback) {
    this.owner = paramChannelLoadCallback;
  }
  
  @Override
  public void run()
  {
  	this.owner.fragment.filterPanel.showProgress(true);
  }
}
