/*
 * Click handler that closes LejiaCameraAddActivity by finishing it, with no confirmation and
 * nothing saved.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LejiaCameraAddActivity activity;

    BackClickListener(LejiaCameraAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
