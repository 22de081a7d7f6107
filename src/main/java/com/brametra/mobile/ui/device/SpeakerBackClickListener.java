/*
 * Finishes the speaker control activity when the clicked back view is pressed.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class SpeakerBackClickListener
  implements View.OnClickListener
{
  final SpeakerControlActivity activity;

  SpeakerBackClickListener(SpeakerControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
