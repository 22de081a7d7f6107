/*
 * Runnable that sets the activity's progress view to View.VISIBLE (0) through ViewUtil, meant to
 * be posted to the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class ColorLEDShowViewRunnable
  implements Runnable
{
  final ColorLEDControlActivity activity;
  
  ColorLEDShowViewRunnable(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void run()
  {
    ViewUtil.setVisibilityIfChanged(this.activity.progressView, 0);
  }
}
