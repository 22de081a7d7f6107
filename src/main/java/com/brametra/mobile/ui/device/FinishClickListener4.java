/*
 * Click handler that closes the curtain control activity by calling finish on it.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class FinishClickListener4 implements View.OnClickListener {
    final WiseCurtainControlActivity activity;

    FinishClickListener4(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
