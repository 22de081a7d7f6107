/*
 * Click listener that closes its UserInfoModifyActivity by calling finish() on every click.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UserInfoModifyActivity activity;

    FinishClickListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
