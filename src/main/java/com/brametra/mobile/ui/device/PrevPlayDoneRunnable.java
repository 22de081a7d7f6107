/*
 * Shows the previous-track toast with duration 0, which is Toast.LENGTH_SHORT, then hides the
 * activity's progress.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PrevPlayDoneRunnable
  implements Runnable
{
  final PrevPlayCallback callback;

  PrevPlayDoneRunnable(PrevPlayCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.callback.activity.context, "播放上一首", 0).show();
    this.callback.activity.hideProgress();
  }
}
