/*
 * Handles the retry button by hiding the error view (with no message) and then starting the detail
 * load again.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

class RetryClickListener
 implements View.OnClickListener
{
	RetryClickListener(VideoDetailActivity activity)
  {
      this.activity = activity;
	}
	
	final VideoDetailActivity activity;

  @Override
  public void onClick(View paramView)
  {
    activity.showError(false, null);
    activity.loadDetail();
  }
}
