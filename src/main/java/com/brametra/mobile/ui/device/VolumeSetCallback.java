/*
 * Receives the result of a volume command. onStart stores the sent volume on the activity's device
 * and on the matching speaker in WiseDevMgr, then hides progress; onError posts an error toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.user.WiseDev;

class VolumeSetCallback
  implements ResultListener
{
  final VolumeSeekBarListener2 listener;
  final int volume;

  VolumeSetCallback(VolumeSeekBarListener2 listener, int volume)
  {
    this.listener = listener;
    this.volume = volume;
  }

  @Override
  public void onError(int code, String message)
  {
    this.listener.activity.runOnUiThread(new VolumeSetErrorRunnable(this, message));
  }

  @Override
  public void onFinish()
  {
    this.listener.activity.showProgress();
  }

  @Override
  public void onStart()
  {
    this.listener.activity.wiseDev.curr_volumn = this.volume;
    WiseDev speaker = WiseDevMgr.findSpeakerById(this.listener.activity.wiseDev.dev_id);
    // If WiseDevMgr holds no speaker with this id, only the activity's copy is updated.
    if (speaker != null)
      speaker.curr_volumn = this.volume;
    this.listener.activity.hideProgress();
  }
}
