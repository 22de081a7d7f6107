/*
 * Receives a location picked for the LED device and saves it through updateModeName with the
 * current name, but only when it differs from the current location.
 */
package com.brametra.mobile.ui.device;

class ColorLEDLocateListener
  implements LocationSelectListener
{
  final ColorLEDControlActivity activity;
  
  ColorLEDLocateListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onLocationSelected(String locate)
  {
    if (!this.activity.dev.dev_locate.equals(locate)) {
      this.activity.updateModeName(this.activity.dev.dev_name, locate);
    }
  }
}
