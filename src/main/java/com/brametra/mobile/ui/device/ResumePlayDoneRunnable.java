/*
 * Shows the resume toast with duration 0, which is Toast.LENGTH_SHORT, then hides the activity's
 * progress.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ResumePlayDoneRunnable
  implements Runnable
{
  final ResumePlayCallback callback;

  ResumePlayDoneRunnable(ResumePlayCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.callback.activity.context, "继续播放", 0).show();
    this.callback.activity.hideProgress();
  }
}
