/*
 * Click listener tied to a UserInfoModifyActivity whose onClick does nothing when tapped.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final UserInfoModifyActivity activity;

    PlaceholderClickListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
