/*
 * Power-button click handler that toggles the LED: it sends "close" when switch_status is 1 and
 * "open" for any other value, with an empty payload. The result goes to a new
 * SwitchStatusCallback, and the loading indicator is shown right after sending. Clicks on any view
 * other than btn_switch are ignored.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

import org.ixvarex.env.app.log.AppLogger;

class ColorLEDSwitchClickListener
  implements View.OnClickListener
{
  final ColorLEDControlActivity activity;
  
  ColorLEDSwitchClickListener(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_switch:
      {
        AppLogger.debug("LEDColorControlActivity", "onClick() m_dump_dev : " + String.valueOf(this.activity.dev));
        CommandSender localCommandSender = new CommandSender(new SwitchStatusCallback(this.activity, this.activity.dev));
        if (this.activity.dev.switch_status == 1) {
          localCommandSender.sendCommand(this.activity.cmdType, "close", "", this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
        } else {
          localCommandSender.sendCommand(this.activity.cmdType, "open", "", this.activity.dev.addr_str, "" + this.activity.dev.dev_id, this.activity.dev.product_code);
        }
        this.activity.showLoading();
        break;
      }
    default: 
      break;
    }
  }
}
