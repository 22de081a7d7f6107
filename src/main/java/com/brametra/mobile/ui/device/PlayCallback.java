/*
 * Receives the result of a play command. Both onStart and onError post a UI-thread runnable that
 * shows a toast and hides progress, while onFinish shows progress.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class PlayCallback
  implements ResultListener
{
  final SpeakerControlActivity activity;

  PlayCallback(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String message)
  {
    this.activity.runOnUiThread(new PlayErrorRunnable2(this, message));
  }

  @Override
  public void onFinish()
  {
    this.activity.showProgress();
  }

  @Override
  public void onStart()
  {
    this.activity.runOnUiThread(new PlayStartRunnable(this));
  }
}
