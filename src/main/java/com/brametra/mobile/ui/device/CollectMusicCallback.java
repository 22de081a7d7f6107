/*
 * Handles the result of a collect music request. Both onStart and onError hide progress, then post
 * through runOnUiThread either a runnable that selects the love button or an error toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class CollectMusicCallback
  implements ResultListener
{
  final SpeakerHubControlActivity activity;

  CollectMusicCallback(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String message)
  {
    this.activity.hideProgress();
    this.activity.runOnUiThread(new CollectMusicErrorRunnable(this));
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
    this.activity.runOnUiThread(new CollectMusicDoneRunnable(this));
  }
}
