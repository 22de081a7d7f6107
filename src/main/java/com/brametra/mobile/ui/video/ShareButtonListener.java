package com.brametra.mobile.ui.video;

import android.app.Activity;
import android.view.View;

/**
 * Click handler for the title-bar button; it shows the TV control popup.
 */
class ShareButtonListener
 implements View.OnClickListener
{
	
  

	ShareButtonListener(VideoDetailActivity activity)
  {
      this.activity = activity;
	}
	
	final VideoDetailActivity activity;
  @Override
  public void onClick(View paramView)
  {
      // activity.hostActivity must be an Activity, or this cast throws.
      activity.loadingView.show((Activity) activity.hostActivity);
  }
}
