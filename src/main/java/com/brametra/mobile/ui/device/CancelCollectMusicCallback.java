/*
 * Handles the result of a cancel-collect music request. Both onStart and onError hide progress,
 * then post their UI work through runOnUiThread: a done runnable that deselects the love button,
 * or an error toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class CancelCollectMusicCallback
  implements ResultListener
{
  final SpeakerHubControlActivity activity;

  CancelCollectMusicCallback(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String message)
  {
    this.activity.hideProgress();
    this.activity.runOnUiThread(new CancelCollectMusicErrorRunnable(this));
  }

  @Override
  public void onFinish()
  {
    this.activity.showProgress();
  }

  @Override
  public void onStart()
  {
    this.activity.hideProgress();
    this.activity.runOnUiThread(new CancelCollectMusicDoneRunnable(this));
  }
}
