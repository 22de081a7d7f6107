/*
 * Validates the name typed for a new LED mode: the trimmed name must not be empty and must not
 * already be used by this device's cached modes, and only then is saveMode called with it.
 * Returning true accepts the input; each rejection shows a toast and returns false.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.ui.InputValidator;

class ColorLEDAddModeInputListener
  implements InputValidator
{
  final ColorLEDControlActivity activity;
  
  ColorLEDAddModeInputListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public boolean validate(String input)
  {
    boolean bool = false;
    String str = input.trim();
    if (!TextUtils.isEmpty(str))
    {
      if (!LedModeCache.hasModeNamed(this.activity.dev.dev_id, str))
      {
        this.activity.saveMode(str);
        bool = true;
      }
      else
      {
        Toast.makeText(this.activity.context, "模式名称已经存在", 0).show();
      }
    }
    else
    {
      Toast.makeText(this.activity.context, "不能为空", 0).show();
    }
    return bool;
  }
}
