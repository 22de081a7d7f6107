/*
 * Posted to the UI thread after a mode is pushed; reloads the mode list before hiding the loading
 * indicator, then toasts the mode's name as added.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ColorLEDAddModeSuccessRunnable
  implements Runnable
{
  final ColorLEDAddModeThread task;
  
  ColorLEDAddModeSuccessRunnable(ColorLEDAddModeThread paramColorLEDAddModeThread)
  {
    this.task = paramColorLEDAddModeThread;
  }
  
  @Override
  public void run()
  {
    this.task.activity.loadModeList();
    this.task.activity.hideLoading();
    String str = "添加模式[" + this.task.mode.name + "]成功";
    Toast.makeText(this.task.activity.context, str, 0).show();
  }
}
