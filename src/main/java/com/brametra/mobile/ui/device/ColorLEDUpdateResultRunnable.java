/*
 * Applies a finished name and location update on the UI thread. On success it copies the new
 * values into the activity's device, the title and the matching device in DumpDevManager, which is
 * looked up by the id as text, then asks listeners to refresh. On failure it shows the server's
 * code and message. The loading indicator is hidden in both cases.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class ColorLEDUpdateResultRunnable
  implements Runnable
{
  final ColorLEDUpdateDeviceRunnable task;
  final BizRet ret;
  
  ColorLEDUpdateResultRunnable(ColorLEDUpdateDeviceRunnable paramColorLEDUpdateDeviceRunnable, BizRet paramBizRet)
  {
    this.task = paramColorLEDUpdateDeviceRunnable;
    this.ret = paramBizRet;
  }
  
  @Override
  public void run()
  {
    if (this.ret.is_ok())
    {
      this.task.activity.dev.dev_name = this.task.newName;
      this.task.activity.dev.dev_locate = this.task.newLocate;
      this.task.activity.titleView.setText(this.task.newName);
      DumbDev localDumbDev = DumpDevManager.getDeviceById(String.valueOf(this.task.activity.dev.dev_id));
      if (localDumbDev != null)
      {
        localDumbDev.dev_name = this.task.newName;
        localDumbDev.dev_locate = this.task.newLocate;
      }
      DeviceManager.notifyDeviceRefresh();
    }
    else
    {
      ToastUtil.show("修改失败(" + this.ret.m_biz_code + ")" + this.ret.m_biz_msg);
    }
    this.task.activity.hideLoading();
  }
}
