package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

/**
 * Maps the index chosen in the device menu to an action: 0 opens the detail, 1 renames, 2 sets the
 * location, 3 toggles mode deletion and 4 opens the delete-device dialog. Any other index does
 * nothing, so the menu's item order must match these numbers.
 */
class ColorLEDMenuListener
  implements IndexCallback
{
  final ColorLEDControlActivity activity;
  
  ColorLEDMenuListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onIndexChanged(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.activity.openDetail();
      break;
    case 1:
      this.activity.showRenameDialog();
      break;
    case 2:
      this.activity.showLocationDialog();
      break;
    case 3:
      this.activity.toggleModeDelete();
      break;
    case 4:
      this.activity.deleteDialog(this.activity.context, this.activity.dev);
      break;
    default:
      break;
    }
  }
}
