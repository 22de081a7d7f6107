/*
 * Receives the result of a pause command on the hub speaker screen. Both onStart and onError post
 * a UI-thread runnable that shows a toast and hides progress; onFinish shows progress.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class PausePlayCallback
  implements ResultListener
{
  final SpeakerHubControlActivity activity;

  PausePlayCallback(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String message)
  {
    this.activity.runOnUiThread(new PausePlayErrorRunnable(this, message));
  }

  @Override
  public void onFinish()
  {
    this.activity.showProgress();
  }

  @Override
  public void onStart()
  {
    this.activity.runOnUiThread(new PausePlayDoneRunnable(this));
  }
}
