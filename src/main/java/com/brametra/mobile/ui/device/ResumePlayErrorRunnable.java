/*
 * Hides progress first, then shows the message from ResumePlayCallback.onError exactly as
 * received, as a short toast.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ResumePlayErrorRunnable
  implements Runnable
{
  final ResumePlayCallback callback;
  final String message;

  ResumePlayErrorRunnable(ResumePlayCallback callback, String message)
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
