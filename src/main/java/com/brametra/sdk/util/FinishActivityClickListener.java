/*
 * Click listener that finishes the activity it was built with, whichever view was clicked.
 */
package com.brametra.sdk.util;

import android.app.Activity;
import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    final Activity activity;

    FinishActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
