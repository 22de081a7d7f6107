/*
 * Adapter listener for the LED mode list. Selecting a mode copies its red, green, blue and white
 * values onto the four seek bars and sends them as one "adjust" command, in the same "r,g,b,w"
 * form the brightness listener uses. An add click opens the add-mode dialog. Delete start and
 * result are posted to the handler, so loading and the result toast happen on the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.dumb_dev.LEDMode;

class ColorLEDModeCallback
  implements LedModeAdapterListener
{
  final ColorLEDControlActivity activity;
  
  ColorLEDModeCallback(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onAddClicked()
  {
    this.activity.showModelAdd();
  }
  
  @Override
  public void onModeSelected(int paramInt)
  {
    LEDMode localLEDMode = (LEDMode)this.activity.adapter.getItem(paramInt);
    int led_r = localLEDMode.led_r;
    int i = localLEDMode.led_g;
    int j = localLEDMode.led_b;
    int k = localLEDMode.led_w;
    // Setting progress from code reports fromUser false, so the brightness listener clears busy
    // and sends nothing for these changes.
    this.activity.sbRed.setProgress(led_r);
    this.activity.sbGreen.setProgress(i);
    this.activity.sbBlue.setProgress(j);
    this.activity.sbBrightness.setProgress(k);
    new CommandSender(new ColorLEDControlCallback(this.activity, this.activity.dev)).sendCommand(this.activity.cmdType, "adjust", led_r + "," + i + "," + j + "," + k, this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
    this.activity.showLoading();
  }
  
  @Override
  public void onDeleteResult(boolean paramBoolean, String paramString)
  {
    this.activity.handler.post(new ColorLEDCallbackResultRunnable(this, paramBoolean, paramString));
  }
  
  @Override
  public void onDeleteStart()
  {
    this.activity.handler.post(new ColorLEDRefreshRunnable(this));
  }
}
