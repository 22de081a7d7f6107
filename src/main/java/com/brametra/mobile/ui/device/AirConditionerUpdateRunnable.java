/*
 * Runs on the UI thread after a successful air-conditioner save, showing the saved name as the
 * activity title and redrawing its views.
 */
package com.brametra.mobile.ui.device;

class AirConditionerUpdateRunnable
  implements Runnable
{
  final AirConditionerSaveThread saveTask;
  
  AirConditionerUpdateRunnable(AirConditionerSaveThread paramAirConditionerSaveThread)
  {
    this.saveTask = paramAirConditionerSaveThread;
  }
  
  @Override
  public void run()
  {
    this.saveTask.activity.titleView.setText(this.saveTask.deviceName);
    this.saveTask.activity.refreshView();
  }
}
