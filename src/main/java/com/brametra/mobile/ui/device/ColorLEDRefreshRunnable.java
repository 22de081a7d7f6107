/*
 * Posted when a mode delete starts, so the loading indicator is shown on the UI thread.
 */
package com.brametra.mobile.ui.device;

class ColorLEDRefreshRunnable
  implements Runnable
{
  final ColorLEDModeCallback callback;
  
  ColorLEDRefreshRunnable(ColorLEDModeCallback paramColorLEDModeCallback)
  {
    this.callback = paramColorLEDModeCallback;
  }
  
  @Override
  public void run()
  {
    this.callback.activity.showLoading();
  }
}
