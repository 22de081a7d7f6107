/*
 * Runs on the UI thread after the Wi-Fi command succeeds; it hides progress and shows a fixed
 * success toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class WifiConfigSuccessRunnable3
  implements Runnable
{
  final WifiConfigThread3 thread;

  WifiConfigSuccessRunnable3(WifiConfigThread3 thread)
  {
    this.thread = thread;
  }

  @Override
  public void run()
  {
    this.thread.listener.activity.hideProgress();
    ToastUtil.show("网络配置成功");
  }
}
