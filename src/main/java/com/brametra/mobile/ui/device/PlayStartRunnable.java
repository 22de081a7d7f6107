/*
 * Shows the play-started toast with duration 0 (short), then hides progress.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PlayStartRunnable
  implements Runnable
{
  final PlayCallback callback;

  PlayStartRunnable(PlayCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.callback.activity.context, "开始播放", 0).show();
    this.callback.activity.hideProgress();
  }
}
