/*
 * Click listener that closes the QR-help screen it was created for.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CannotFindQrcodeActivity activity;

    FinishClickListener(CannotFindQrcodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
