/*
 * Turns finished seek-bar drags on the color LED screen into an "adjust" command.
 * onProgressChanged records in the activity's busy flag whether the latest change came from the
 * user, and onStopTrackingTouch sends only when that flag is set, clearing it first. The payload
 * is always the four bars' values as "red,green,blue,brightness", with the dragged bar raised to
 * at least 1. A new ColorLEDControlCallback receives each command's result.
 */
package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

class ColorLEDBrightnessListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ColorLEDControlActivity activity;
  
  ColorLEDBrightnessListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Overwritten on every change, so a programmatic setProgress during a drag (fromUser false)
    // clears it before the drag ends.
    this.activity.busy = paramBoolean;
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // only send a command when the change came from the user
    if (this.activity.busy)
    {
      // Cleared before sending so one drag yields at most one command.
      this.activity.busy = false;
      int j = this.activity.sbRed.getProgress();
      int k = this.activity.sbGreen.getProgress();
      int m = this.activity.sbBlue.getProgress();
      int n = this.activity.sbBrightness.getProgress();
      // Only the dragged bar is clamped; the others are sent as they are, even at 0. Example: red
      // dragged to 0 with green 120, blue 30 and brightness 200 sends "1,120,30,200" and moves the
      // red bar to 1.
      if (paramSeekBar.getId() == R.id.red_brightness_seekBar)
      {
        if (j == 0)
        {
          this.activity.sbRed.setProgress(1);
          j = 1;
        }
        // Arguments are command type, action, payload, device address, device id as text and
        // product code.
        new CommandSender(new ColorLEDControlCallback(this.activity, this.activity.dev)).sendCommand(this.activity.cmdType, "adjust", j + "," + k + "," + m + "," + n, this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
        // Loading is shown after sending; ColorLEDControlCallback.onControlDone hides it again.
        this.activity.showLoading();
      }
      else if (paramSeekBar.getId() == R.id.green_brightness_seekBar)
      {
        if (k == 0)
        {
          this.activity.sbGreen.setProgress(1);
          k = 1;
        }
        new CommandSender(new ColorLEDControlCallback(this.activity, this.activity.dev)).sendCommand(this.activity.cmdType, "adjust", j + "," + k + "," + m + "," + n, this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
        this.activity.showLoading();
      }
      else if (paramSeekBar.getId() == R.id.blue_brightness_seekBar)
      {
        if (m == 0)
        {
          this.activity.sbBlue.setProgress(1);
          m = 1;
        }
        new CommandSender(new ColorLEDControlCallback(this.activity, this.activity.dev)).sendCommand(this.activity.cmdType, "adjust", j + "," + k + "," + m + "," + n, this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
        this.activity.showLoading();
      }
      else if (paramSeekBar.getId() == R.id.brightness_seekBar)
      {
        if (n == 0)
        {
          this.activity.sbBrightness.setProgress(1);
          n = 1;
        }
        new CommandSender(new ColorLEDControlCallback(this.activity, this.activity.dev)).sendCommand(this.activity.cmdType, "adjust", j + "," + k + "," + m + "," + n, this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
        this.activity.showLoading();
      }
    }
  }
}
