/*
 * Receives the result of a resume command. Both onStart and onError post a UI-thread runnable that
 * shows a toast and hides progress, while onFinish shows progress.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class ResumePlayCallback
  implements ResultListener
{
  final SpeakerControlActivity activity;

  ResumePlayCallback(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String message)
  {
    this.activity.runOnUiThread(new ResumePlayErrorRunnable(this, message));
  }

  @Override
  public void onFinish()
  {
    this.activity.showProgress();
  }

  @Override
  public void onStart()
  {
    this.activity.runOnUiThread(new ResumePlayDoneRunnable(this));
  }
}
