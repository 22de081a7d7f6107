/*
 * Posted by VideoDetailCallback when the TV logs out, and refreshes the activity's episode adapter
 * if one exists.
 */
package com.brametra.mobile.ui.video;

class PostSuccessRunnable implements Runnable {
  final VideoDetailCallback callback;
  
  PostSuccessRunnable(VideoDetailCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (this.callback.activity.episodeAdapter != null) {
      this.callback.activity.episodeAdapter.refresh();
    }

  }
}
