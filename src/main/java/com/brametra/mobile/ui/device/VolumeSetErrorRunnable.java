/*
 * Hides progress, then shows the message from VolumeSetCallback.onError exactly as received, as a
 * short toast.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class VolumeSetErrorRunnable
  implements Runnable
{
  final VolumeSetCallback callback;
  final String message;

  VolumeSetErrorRunnable(VolumeSetCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void run()
  {
    this.callback.listener.activity.hideProgress();
    Toast.makeText(this.callback.listener.activity.context, this.message, 0).show();
  }
}
