/*
 * Posted on logout; redraws all items of the fragment's adapter on the main thread.
 */
package com.brametra.mobile.ui.newmain.channel;

class ShowLoadingRunnable2
  implements Runnable
{
  final FilterDataCallback owner;

  ShowLoadingRunnable2(FilterDataCallback paramFilterDataCallback) {
    this.owner = paramFilterDataCallback;
  }
  
  @Override
  public void run()
  {
    this.owner.fragment.adapter.notifyDataSetChanged();
  }
}
