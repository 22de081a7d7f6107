/*
 * Click listener whose only action is to open the owning activity's popup menu.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

  final HomeManageActivity activity;

  ReloadClickListener(HomeManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showPopupMenu();
  }
}
