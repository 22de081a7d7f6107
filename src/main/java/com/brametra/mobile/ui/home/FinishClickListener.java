/*
 * Click listener that closes the owning activity whenever its view is tapped, with no confirmation
 * step.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

  final HomeManageActivity activity;

  FinishClickListener(HomeManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
