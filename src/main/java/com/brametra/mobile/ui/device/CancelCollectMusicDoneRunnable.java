/*
 * Runs on the UI thread after the cancel-collect request succeeds and clears the love button's
 * selected state.
 */
package com.brametra.mobile.ui.device;

class CancelCollectMusicDoneRunnable
  implements Runnable
{
  final CancelCollectMusicCallback callback;

  CancelCollectMusicDoneRunnable(CancelCollectMusicCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.activity.loveButton.setSelected(false);
  }
}
