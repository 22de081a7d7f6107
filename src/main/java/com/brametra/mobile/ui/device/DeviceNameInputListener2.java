/*
 * Validates a device name typed for the hub speaker and applies it through updateDevice, keeping
 * the current location.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.ui.InputValidator;

class DeviceNameInputListener2
  implements InputValidator
{
  final SpeakerHubControlActivity activity;

  DeviceNameInputListener2(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean validate(String input)
  {
    input = input.trim();
    // Input made only of spaces trims to empty, so it is rejected with a toast and false.
    if (TextUtils.isEmpty(input))
    {
      ToastUtil.show("设备名不能为空");
      return false;
    }
    if (!this.activity.wiseDev.dev_name.equals(input))
      this.activity.updateDevice(input, this.activity.wiseDev.dev_locate);
    // An unchanged name is also accepted, but no update is sent for it.
    return true;
  }
}
