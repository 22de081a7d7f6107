/*
 * Saves a new name and location for the LED device on the server and posts
 * ColorLEDUpdateResultRunnable with the result to the handler. Both values are always sent, so a
 * rename passes the current location and a location change passes the current name. Local fields
 * change only when the result runnable runs.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class ColorLEDUpdateDeviceRunnable
  implements Runnable
{
  final ColorLEDControlActivity activity;
  final String newName;
  final String newLocate;
  
  ColorLEDUpdateDeviceRunnable(ColorLEDControlActivity paramColorLEDControlActivity, String paramString1, String paramString2)
  {
    this.activity = paramColorLEDControlActivity;
    this.newName = paramString1;
    this.newLocate = paramString2;
  }
  
  @Override
  public void run()
  {
    BizRet localBizRet = DumbDeviceBiz.modDumbDevice(UserSession.getUser(), this.activity.dev.dev_id, this.newName, this.newLocate);
    this.activity.handler.post(new ColorLEDUpdateResultRunnable(this, localBizRet));
  }
}
