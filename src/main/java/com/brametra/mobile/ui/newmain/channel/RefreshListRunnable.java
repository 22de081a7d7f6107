/*
 * Posted when playback goes offline; redraws all items of the fragment's adapter on the main
 * thread.
 */
package com.brametra.mobile.ui.newmain.channel;

class RefreshListRunnable
  implements Runnable
{
  final FilterDataCallback owner;

  RefreshListRunnable(FilterDataCallback paramFilterDataCallback) {
    this.owner = paramFilterDataCallback;
  }
  
  @Override
  public void run()
  {
    this.owner.fragment.adapter.notifyDataSetChanged();
  }
}
