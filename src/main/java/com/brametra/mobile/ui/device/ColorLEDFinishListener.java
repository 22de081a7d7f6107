/*
 * Click listener that closes the color LED control activity by calling finish, whichever view was
 * clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ColorLEDFinishListener
  implements View.OnClickListener
{
  final ColorLEDControlActivity activity;
  
  ColorLEDFinishListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
