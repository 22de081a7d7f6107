/*
 * Click listener that keeps a UserInfoModifyActivity reference, but its onClick body is empty, so
 * clicks have no effect.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class DummyClickListener implements View.OnClickListener {
    final UserInfoModifyActivity activity;

    DummyClickListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
