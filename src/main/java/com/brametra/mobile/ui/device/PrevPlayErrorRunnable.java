/*
 * Shows the message from PrevPlayCallback.onError exactly as received, as a short toast, then
 * hides progress.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PrevPlayErrorRunnable
  implements Runnable
{
  final PrevPlayCallback callback;
  final String message;

  PrevPlayErrorRunnable(PrevPlayCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.callback.activity.context, this.message, 0).show();
    this.callback.activity.hideProgress();
  }
}
