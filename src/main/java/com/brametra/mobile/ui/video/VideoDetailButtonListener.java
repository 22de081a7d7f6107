/*
 * Click listener that closes the detail screen through finishWithResult, whichever view was
 * clicked.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

class VideoDetailButtonListener implements View.OnClickListener {

  final VideoDetailActivity activity;
  
  VideoDetailButtonListener(VideoDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View _v) {
    activity.finishWithResult();
  }

}
