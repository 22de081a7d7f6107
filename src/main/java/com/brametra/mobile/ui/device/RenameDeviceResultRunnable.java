/*
 * Applies a rename result on the UI thread. On success it copies the requested name and location
 * into wiseDev, retitles the screen and broadcasts a device refresh; on failure it shows the code
 * and message. Progress is hidden in both cases.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class RenameDeviceResultRunnable
  implements Runnable
{
  final RenameDeviceRunnable2 task;
  final BizRet result;

  RenameDeviceResultRunnable(RenameDeviceRunnable2 task, BizRet result)
  {
    this.task = task;
    this.result = result;
  }

  @Override
  public void run()
  {
    // The local model changes only after the server accepts, so a failed request leaves the old
    // name and location in place.
    if (this.result.is_ok())
    {
      this.task.activity.wiseDev.dev_name = this.task.name;
      this.task.activity.wiseDev.dev_locate = this.task.locate;
      this.task.activity.titleView.setText(this.task.name);
      DeviceManager.notifyDeviceRefresh();
    }
    else
    {
      ToastUtil.show("修改失败(" + this.result.m_biz_code + ")" + this.result.m_biz_msg);
    }
    this.task.activity.hideProgress();
  }
}
