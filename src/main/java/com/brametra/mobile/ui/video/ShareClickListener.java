package com.brametra.mobile.ui.video;

import android.app.Activity;
import android.view.View;

import com.brametra.mobile.AppRuntime;

class ShareClickListener implements View.OnClickListener {
  final SearchVideoActivity activity;

  ShareClickListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    // Hides the soft keyboard before showing the dialog. activity.hostActivity must be an Activity for
    // the cast.
    AppRuntime.hideKeyboard(activity);
    activity.dialog.show((Activity) activity.hostActivity);
  }

}
