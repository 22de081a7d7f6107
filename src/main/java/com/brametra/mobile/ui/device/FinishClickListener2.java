/*
 * Click listener that closes the socket control screen by finishing its activity when its view is
 * clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final ElectricitySocketControlActivity activity;

    FinishClickListener2(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
