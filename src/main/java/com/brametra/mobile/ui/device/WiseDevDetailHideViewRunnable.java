/*
 * Sets the detail activity's progressLayout to View.GONE (the value 8) through
 * ViewUtil.setVisibilityIfChanged; WiseDevDetailShowViewRunnable does the reverse with 0.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class WiseDevDetailHideViewRunnable implements Runnable {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevDetailHideViewRunnable(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.devDetailActivity.progressLayout, 8);
    }
}
