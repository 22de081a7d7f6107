/*
 * Click listener that hands a tap on its view to the detail activity's editDeviceName; it holds no
 * state besides the activity reference.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseDevDetailClickListener implements View.OnClickListener {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevDetailClickListener(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.devDetailActivity.editDeviceName();
    }
}
