/*
 * Starts a search on the owning activity when its button is clicked, and does nothing else.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
  final SearchVideoActivity activity;

  SearchButtonClickListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startSearch();
  }
}
