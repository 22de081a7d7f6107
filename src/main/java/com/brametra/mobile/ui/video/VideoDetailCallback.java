/*
 * Receives TV state events. Logout and offline each post a runnable to the activity's handler that
 * refreshes the episode adapter, while state changes and added sources are ignored.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class VideoDetailCallback implements TVStateListener {
  
  final VideoDetailActivity activity;
  
  VideoDetailCallback(VideoDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLogout() {
    this.activity.handler.post(new PostSuccessRunnable(this));
  }

  @Override
  public void onOffline() {
    this.activity.handler.post(new PostFailRunnable(this));
  }

  @Override
  public void onStateChange(String tv_id) {

  }

  @Override
  public void addSource(BizResult _biz_recult) {
  }

}
