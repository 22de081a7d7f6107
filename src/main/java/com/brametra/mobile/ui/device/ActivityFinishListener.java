/*
 * Click listener that closes the given DeviceDetailBaseActivity by calling its finish method,
 * whatever view was clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ActivityFinishListener
  implements View.OnClickListener
{
  final DeviceDetailBaseActivity activity;
  
  ActivityFinishListener(DeviceDetailBaseActivity paramDeviceDetailBaseActivity)
  {
    this.activity = paramDeviceDetailBaseActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
