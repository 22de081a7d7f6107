/*
 * Shows the activity's progress view by setting visibility 0, which is View.VISIBLE.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class SpeakerStopRunnable
  implements Runnable
{
  final SpeakerControlActivity activity;

  SpeakerStopRunnable(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    ViewUtil.setVisibilityIfChanged(this.activity.progressView, 0);
  }
}
