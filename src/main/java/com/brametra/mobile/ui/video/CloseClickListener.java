/*
 * Closes the search and then finishes the owning activity, in that order, whenever its view is
 * clicked.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final SearchVideoActivity activity;

  CloseClickListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.closeSearch();
    activity.finish();
  }

}
