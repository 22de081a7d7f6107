/*
 * Runnable that sets the activity's progress view to View.GONE (8) through ViewUtil, meant to be
 * posted to the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class ColorLEDHideViewRunnable
  implements Runnable
{
  final ColorLEDControlActivity activity;
  
  ColorLEDHideViewRunnable(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void run()
  {
    ViewUtil.setVisibilityIfChanged(this.activity.progressView, 8);
  }
}
