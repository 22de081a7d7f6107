/*
 * Hides progress, then shows the message from PlayCallback.onError exactly as received, as a short
 * toast.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PlayErrorRunnable2
  implements Runnable
{
  final PlayCallback callback;
  final String message;

  PlayErrorRunnable2(PlayCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void run()
  {
    this.callback.activity.hideProgress();
    Toast.makeText(this.callback.activity.context, this.message, 0).show();
  }
}
