/*
 * Validates a new device name: the trimmed text must not be empty, and only a name different from
 * the current one is sent through updateModeName together with the unchanged location. An
 * unchanged name is still accepted and returns true without a server call.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class ColorLEDDeviceNameInput
  implements InputValidator
{
  final ColorLEDControlActivity activity;
  
  ColorLEDDeviceNameInput(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public boolean validate(String input)
  {
    boolean bool = false;
    String str = input.trim();
    if (TextUtils.isEmpty(str))
    {
      Toast.makeText(this.activity.context, "设备名不能为空", 0).show();
    }
    else
    {
      if (!this.activity.dev.dev_name.equals(str)) {
        this.activity.updateModeName(str, this.activity.dev.dev_locate);
      }
      bool = true;
    }
    return bool;
  }
}
