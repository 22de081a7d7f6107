/*
 * Shows the message from PlaybackSeekCallback.onError exactly as received, through ToastUtil.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class PlaybackSeekErrorRunnable
  implements Runnable
{
  final PlaybackSeekCallback callback;
  final String message;

  PlaybackSeekErrorRunnable(PlaybackSeekCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void run()
  {
    ToastUtil.show(this.message);
  }
}
