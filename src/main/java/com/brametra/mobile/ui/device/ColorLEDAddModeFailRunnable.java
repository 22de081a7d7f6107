/*
 * Posted to the UI thread when pushing a new LED mode fails; it hides the loading indicator and
 * shows a short toast naming the mode and the server's error code.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class ColorLEDAddModeFailRunnable
  implements Runnable
{
  final ColorLEDAddModeThread task;
  final BizRet ret;
  
  ColorLEDAddModeFailRunnable(ColorLEDAddModeThread paramColorLEDAddModeThread, BizRet paramBizRet)
  {
    this.task = paramColorLEDAddModeThread;
    this.ret = paramBizRet;
  }
  
  @Override
  public void run()
  {
    this.task.activity.hideLoading();
    String str = "添加模式[" + this.task.mode.name + "]失败(" + this.ret.m_biz_code + ")！";
    Toast.makeText(this.task.activity.context, str, 0).show();
  }
}
