/*
 * Runs on the UI thread after the Wi-Fi command fails; it hides progress and shows a fixed failure
 * toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class WifiConfigFailRunnable3
  implements Runnable
{
  final WifiConfigThread3 thread;

  WifiConfigFailRunnable3(WifiConfigThread3 thread)
  {
    this.thread = thread;
  }

  @Override
  public void run()
  {
    this.thread.listener.activity.hideProgress();
    ToastUtil.show("Wi-Fi配置失败，请检查输入并确保该Wi-Fi可被搜索到");
  }
}
