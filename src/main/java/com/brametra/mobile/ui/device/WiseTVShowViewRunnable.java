/*
 * Sets the TV screen's progressView to View.VISIBLE (the value 0) through
 * ViewUtil.setVisibilityIfChanged; WiseTVHideViewRunnable is its counterpart.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class WiseTVShowViewRunnable implements Runnable {
    final WiseTVControlActivity tvActivity;

    WiseTVShowViewRunnable(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.tvActivity.progressView, 0);
    }
}
