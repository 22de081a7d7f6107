/*
 * Shows the next-track toast with duration 0, which is Toast.LENGTH_SHORT, then hides the
 * activity's progress.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class NextPlayDoneRunnable
  implements Runnable
{
  final NextPlayCallback callback;

  NextPlayDoneRunnable(NextPlayCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.callback.activity.context, "播放下一首", 0).show();
    this.callback.activity.hideProgress();
  }
}
