/*
 * Click handler that closes the HelpDetailActivity it was built with by calling finish on it.
 */
package com.brametra.mobile.ui.feedback;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener
{
  final HelpDetailActivity activity;
  
  FinishClickListener2(HelpDetailActivity paramHelpDetailActivity)
  {
    activity = paramHelpDetailActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.finish();
  }
}
