/*
 * Click listener that opens the TV screen's extra menu through showMoreMenu; the view argument is
 * unused, so any view it is attached to opens the same menu.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseTVRefreshClickListener implements View.OnClickListener {
    final WiseTVControlActivity tvActivity;

    WiseTVRefreshClickListener(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.tvActivity.showMoreMenu();
    }
}
