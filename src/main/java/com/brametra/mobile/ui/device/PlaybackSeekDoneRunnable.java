/*
 * Shows a fixed success toast after the playback position request succeeds.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class PlaybackSeekDoneRunnable
  implements Runnable
{
  final PlaybackSeekCallback callback;

  PlaybackSeekDoneRunnable(PlaybackSeekCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    ToastUtil.show("操作成功");
  }
}
