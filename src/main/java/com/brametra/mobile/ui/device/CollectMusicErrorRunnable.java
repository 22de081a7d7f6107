/*
 * Shows the fixed collect failure toast; neither the error code nor the error message is passed
 * in.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class CollectMusicErrorRunnable
  implements Runnable
{
  final CollectMusicCallback callback;

  CollectMusicErrorRunnable(CollectMusicCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    ToastUtil.show("收藏音乐失败");
  }
}
