/*
 * Receives the result of the playback position request sent by VolumeSeekBarListener2, reaching
 * the activity through that listener. Both onStart and onError hide progress directly, then post
 * the success or error toast with runOnUiThread; onFinish shows progress.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class PlaybackSeekCallback
  implements ResultListener
{
  final VolumeSeekBarListener2 listener;

  PlaybackSeekCallback(VolumeSeekBarListener2 listener)
  {
    this.listener = listener;
  }

  @Override
  public void onError(int code, String message)
  {
    this.listener.activity.hideProgress();
    this.listener.activity.runOnUiThread(new PlaybackSeekErrorRunnable(this, message));
  }

  @Override
  public void onFinish()
  {
    this.listener.activity.showProgress();
  }

  @Override
  public void onStart()
  {
    this.listener.activity.hideProgress();
    this.listener.activity.runOnUiThread(new PlaybackSeekDoneRunnable(this));
  }
}
