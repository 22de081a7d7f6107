/*
 * Sets the TV screen's progressView to View.GONE (the value 8) through
 * ViewUtil.setVisibilityIfChanged; WiseTVShowViewRunnable sets it back to visible.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class WiseTVHideViewRunnable implements Runnable {
    final WiseTVControlActivity tvActivity;

    WiseTVHideViewRunnable(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.tvActivity.progressView, 8);
    }
}
