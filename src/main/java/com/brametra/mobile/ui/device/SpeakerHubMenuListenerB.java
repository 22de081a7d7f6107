/*
 * Maps a five-item menu choice to an activity action, adding Wi-Fi setup at index 3; the enabled
 * flag is passed on only to confirmRemove.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class SpeakerHubMenuListenerB
  implements IndexCallback
{
  final SpeakerHubControlActivity activity;
  final boolean enabled;

  SpeakerHubMenuListenerB(SpeakerHubControlActivity activity, boolean enabled)
  {
    this.activity = activity;
    this.enabled = enabled;
  }

  @Override
  public void onIndexChanged(int index)
  {
    // Indexes 0 to 3 open the detail, rename, location and Wi-Fi actions. Only index 4 falls out
    // of the switch to confirmRemove, and any other index, such as 7, returns without doing
    // anything.
    switch (index)
    {
    default:
      return;
    case 0:
      this.activity.openDetail();
      return;
    case 1:
      this.activity.showRenameDialog();
      return;
    case 2:
      this.activity.showLocateDialog();
      return;
    case 3:
      this.activity.showWifiSetup();
      return;
    case 4:
    }
    this.activity.confirmRemove(this.enabled);
  }
}
