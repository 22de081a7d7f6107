/*
 * Shows progress, then starts WifiConfigThread3 with the three entered values; the thread's result
 * runnables hide progress again.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.view.OnWifiConfirmListener;

class WifiConfigListener2
  implements OnWifiConfirmListener
{
  final SpeakerHubControlActivity activity;

  WifiConfigListener2(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm(String name, String locate, String password)
  {
    this.activity.showProgress();
    new WifiConfigThread3(this, name, locate, password).start();
  }
}
