/*
 * Click listener that forwards every click on its view to the owning activity's inviteMember
 * method.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
  final HomeManageActivity activity;

  ActionClickListener(HomeManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.inviteMember();
  }
}
