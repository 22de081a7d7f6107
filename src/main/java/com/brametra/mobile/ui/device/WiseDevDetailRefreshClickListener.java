/*
 * Click listener that starts the detail activity's network configuration through
 * startNetworkConfig; the view argument is unused, so any view it is attached to starts the same
 * flow.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseDevDetailRefreshClickListener implements View.OnClickListener {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevDetailRefreshClickListener(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.devDetailActivity.startNetworkConfig();
    }
}
