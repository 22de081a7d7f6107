/*
 * Shows the pause toast with duration 0, which is Toast.LENGTH_SHORT, then hides the activity's
 * progress.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PausePlayDoneRunnable
  implements Runnable
{
  final PausePlayCallback callback;

  PausePlayDoneRunnable(PausePlayCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.callback.activity.context, "暂停播放", 0).show();
    this.callback.activity.hideProgress();
  }
}
