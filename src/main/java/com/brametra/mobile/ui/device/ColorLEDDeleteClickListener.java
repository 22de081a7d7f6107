/*
 * Confirm-button handler of the delete dialog: it starts deleteDumbDev for the given device with a
 * ColorLEDDeleteCallback and closes the dialog at once, without waiting for the result. The stored
 * context is used for the failure toast shown by ColorLEDDeleteResultRunnable.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ColorLEDDeleteClickListener
  implements DialogButtonCallback
{
  final ColorLEDControlActivity activity;
  final DumbDev device;
  final Context context;
  
  ColorLEDDeleteClickListener(ColorLEDControlActivity paramColorLEDControlActivity, DumbDev paramDumbDev, Context paramContext)
  {
    this.activity = paramColorLEDControlActivity;
    this.device = paramDumbDev;
    this.context = paramContext;
  }
  
  @Override
  public void onClick(StyledDialog dialog)
  {
    DeviceCommands.deleteDumbDev(this.device, new ColorLEDDeleteCallback(this));
    dialog.dismiss();
  }
}
