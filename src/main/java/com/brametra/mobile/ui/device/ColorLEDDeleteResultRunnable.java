/*
 * Handles a finished device delete on the UI thread and always hides the loading indicator first.
 * Success closes the control screen; failure keeps it open and toasts the error code.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class ColorLEDDeleteResultRunnable
  implements Runnable
{
  final ColorLEDDeleteCallback callback;
  final BizRet ret;
  
  ColorLEDDeleteResultRunnable(ColorLEDDeleteCallback paramColorLEDDeleteCallback, BizRet paramBizRet)
  {
    this.callback = paramColorLEDDeleteCallback;
    this.ret = paramBizRet;
  }
  
  @Override
  public void run()
  {
    this.callback.listener.activity.hideLoading();
    if (this.ret.is_ok())
    {
      this.callback.listener.activity.finish();
      return;
    }
    Toast.makeText(this.callback.listener.context, "删除设备失败(" + this.ret.m_biz_code + ")", 0).show();
  }
}
