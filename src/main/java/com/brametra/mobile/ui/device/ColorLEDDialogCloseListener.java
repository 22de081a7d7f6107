/*
 * Dialog button callback that dismisses the dialog passed to it and does nothing else, so the
 * activity and its device stay unchanged.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ColorLEDDialogCloseListener
  implements DialogButtonCallback
{
  final ColorLEDControlActivity activity;
  
  ColorLEDDialogCloseListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onClick(StyledDialog paramStyledDialog)
  {
    paramStyledDialog.dismiss();
  }
}
