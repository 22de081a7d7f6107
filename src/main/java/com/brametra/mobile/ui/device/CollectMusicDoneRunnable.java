/*
 * Runs on the UI thread after the collect request succeeds and marks the love button as selected.
 */
package com.brametra.mobile.ui.device;

class CollectMusicDoneRunnable
  implements Runnable
{
  final CollectMusicCallback callback;

  CollectMusicDoneRunnable(CollectMusicCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.activity.loveButton.setSelected(true);
  }
}
