/*
 * Click listener that opens the detail activity's location editor through editLocation; it ignores
 * which view was clicked and keeps only the activity reference.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseDevDetailEditClickListener implements View.OnClickListener {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevDetailEditClickListener(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.devDetailActivity.editLocation();
    }
}
