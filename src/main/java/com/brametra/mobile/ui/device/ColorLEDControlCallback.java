/*
 * Receives the result of one LED command and applies it on the UI thread. onBizResult stores the
 * BizRet and sends this object to the activity's handler as message 1002, and
 * ColorLEDMessageHandler then calls onControlDone, which reads the stored result and so depends on
 * onBizResult having run first. On success the device is marked switched on and the power button
 * and device lists refresh; on failure the server message is toasted. The loading indicator is
 * hidden either way.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class ColorLEDControlCallback
  implements ResultCallback
{
  private BizRet ret;
  final ColorLEDControlActivity activity;
  private DumbDev device;
  
  public ColorLEDControlCallback(ColorLEDControlActivity paramColorLEDControlActivity, DumbDev paramDumbDev)
  {
    this.activity = paramColorLEDControlActivity;
    this.device = paramDumbDev;
  }
  
  public void onControlDone()
  {
    if (this.ret.is_ok())
    {
      AppLogger.debug("LEDColorControlActivity", "电器控制成功");
      this.device.switch_status = 1;
      this.activity.updatePowerButton(this.activity.btnPower, this.device.switch_status);
      DeviceManager.notifyDeviceRefresh();
    }
    else
    {
      AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + this.ret.m_biz_msg);
      Toast.makeText(this.activity.context, this.ret.m_biz_msg, 0).show();
    }
    this.activity.hideLoading();
  }
  
  // hands the result over to the UI thread through the activity's handler
  @Override
  public void onBizResult(BizRet ret)
  {
    this.ret = ret;
    Message localMessage = this.activity.handler.obtainMessage(1002, this);
    this.activity.handler.sendMessage(localMessage);
  }
}
