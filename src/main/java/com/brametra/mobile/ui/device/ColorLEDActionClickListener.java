/*
 * Click listener on the color LED screen that opens the device menu; ColorLEDMenuListener handles
 * the entry chosen there.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ColorLEDActionClickListener
  implements View.OnClickListener
{
  final ColorLEDControlActivity activity;
  
  ColorLEDActionClickListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.showDeviceMenu();
  }
}
