/*
 * Maps a four-item menu choice to an activity action; the enabled flag is passed on only to
 * confirmRemove.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class SpeakerHubMenuListenerA
  implements IndexCallback
{
  final SpeakerHubControlActivity activity;
  final boolean enabled;

  SpeakerHubMenuListenerA(SpeakerHubControlActivity activity, boolean enabled)
  {
    this.activity = activity;
    this.enabled = enabled;
  }

  @Override
  public void onIndexChanged(int index)
  {
    // Indexes 0 to 2 open the detail, rename and location actions. Only index 3 falls out of the
    // switch to confirmRemove, and any other index, such as 5, returns without doing anything.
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
    }
    this.activity.confirmRemove(this.enabled);
  }
}
