/*
 * Shows the status query failure toast; for example, a business code of 500 appears inside the
 * parentheses.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class SpeakerStatusErrorRunnable
  implements Runnable
{
  final SpeakerInfoLoadRunnable task;
  final int errorCode;

  SpeakerStatusErrorRunnable(SpeakerInfoLoadRunnable task, int errorCode)
  {
    this.task = task;
    this.errorCode = errorCode;
  }

  @Override
  public void run()
  {
    ToastUtil.show("查询音箱状态失败(" + this.errorCode + ")");
  }
}
