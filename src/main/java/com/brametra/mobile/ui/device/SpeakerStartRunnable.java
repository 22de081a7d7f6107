/*
 * Hides the activity's progress view by setting visibility 8, which is View.GONE.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class SpeakerStartRunnable
  implements Runnable
{
  final SpeakerControlActivity activity;

  SpeakerStartRunnable(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    ViewUtil.setVisibilityIfChanged(this.activity.progressView, 8);
  }
}
