/*
 * Sends the Wi-Fi command on its own thread with name, locate and password in that order, then
 * posts either the success or the failure runnable to the activity's uiHandler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.util.ThreadUtil;

class WifiConfigThread3 extends Thread
{
  final WifiConfigListener2 listener;
  final String name;
  final String locate;
  final String password;

  WifiConfigThread3(WifiConfigListener2 listener, String name, String locate, String password)
  {
    this.listener = listener;
    this.name = name;
    this.locate = locate;
    this.password = password;
  }

  @Override
  public void run()
  {
    // Lowers this thread's priority before the command is sent.
    ThreadUtil.lowerThreadPriority();
    if (!DeviceCommands.setWifiPassword(this.name, this.locate, this.password).is_ok())
    {
      this.listener.activity.uiHandler.post(new WifiConfigFailRunnable3(this));
      return;
    }
    this.listener.activity.uiHandler.post(new WifiConfigSuccessRunnable3(this));
  }
}
