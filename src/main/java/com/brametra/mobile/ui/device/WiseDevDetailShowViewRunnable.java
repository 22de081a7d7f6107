/*
 * Sets the detail activity's progressLayout to View.VISIBLE (the value 0) through
 * ViewUtil.setVisibilityIfChanged; it is the counterpart of WiseDevDetailHideViewRunnable.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class WiseDevDetailShowViewRunnable implements Runnable {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevDetailShowViewRunnable(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.devDetailActivity.progressLayout, 0);
    }
}
