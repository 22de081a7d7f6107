/*
 * Applies a location chosen for the hub speaker by calling updateDevice with the current name, but
 * only when the location differs from dev_locate.
 */
package com.brametra.mobile.ui.device;

class DeviceLocateInputListener
  implements LocationSelectListener
{
  final SpeakerHubControlActivity activity;

  DeviceLocateInputListener(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLocationSelected(String locate)
  {
    if (!this.activity.wiseDev.dev_locate.equals(locate))
      this.activity.updateDevice(this.activity.wiseDev.dev_name, locate);
  }
}
