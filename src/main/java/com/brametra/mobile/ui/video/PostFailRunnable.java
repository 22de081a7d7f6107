/*
 * Posted by VideoDetailCallback when the TV goes offline, and refreshes the activity's episode
 * adapter if one exists.
 */
package com.brametra.mobile.ui.video;

class PostFailRunnable implements Runnable {
  final VideoDetailCallback callback;
  
  PostFailRunnable(VideoDetailCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (this.callback.activity.episodeAdapter != null) {
      this.callback.activity.episodeAdapter.refresh();
    }

  }
}
