/*
 * Starts a search when the keyboard's Done action fires and reports it as handled. Any other
 * action returns false, so default handling continues.
 */
package com.brametra.mobile.ui.video;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchVideoActivity activity;

  SearchEditorActionListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean result = false;

    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity.startSearch();
      result = true;
    }

    return result;
  }
  
}
