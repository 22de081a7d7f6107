/*
 * Listens for TV state events for the search screen and acts only on going offline. It then posts
 * a RefreshAdapterTask to the activity's message handler, so the adapter refresh runs on that
 * handler's thread. All other events are ignored.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class SearchVideoCallback implements TVStateListener {
  final SearchVideoActivity activity;

  SearchVideoCallback(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChange(String resultJson) {
  }

  @Override
  public void addSource(BizResult result) {}

  @Override
  public void onLogout() {}

  /**
   * @desc 更新视频列表播放状态
   * @see com.brametra.mobile.ui.newmain.biz.TVStateListener#onOffline()
   */
  @Override
  public void onOffline() {
    activity.messageHandler.post(new RefreshAdapterTask(this));
  }

}
