/*
 * Shows the fixed cancel-collect failure toast; neither the error code nor the error message is
 * included.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class CancelCollectMusicErrorRunnable
  implements Runnable
{
  final CancelCollectMusicCallback callback;

  CancelCollectMusicErrorRunnable(CancelCollectMusicCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    ToastUtil.show("取消收藏失败");
  }
}
