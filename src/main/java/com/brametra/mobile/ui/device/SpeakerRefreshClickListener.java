/*
 * Opens the activity's more menu when the view is clicked; no reload is started here.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class SpeakerRefreshClickListener
  implements View.OnClickListener
{
  final SpeakerControlActivity activity;

  SpeakerRefreshClickListener(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.showMoreMenu();
  }
}
