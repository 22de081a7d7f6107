/*
 * Click listener that closes the TV control screen by calling finish; the clicked view is ignored,
 * so any view it is set on closes the screen.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseTVCloseClickListener implements View.OnClickListener {
    final WiseTVControlActivity tvActivity;

    WiseTVCloseClickListener(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.tvActivity.finish();
    }
}
