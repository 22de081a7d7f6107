/*
 * Gives a view a click handler that does nothing, so taps on it are consumed and trigger no
 * action.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

/**
 * @desc 消耗点击事件，不做任何处理
 */
class EmptyClickListener implements View.OnClickListener {
  final SearchVideoActivity activity;

  EmptyClickListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
  
}
