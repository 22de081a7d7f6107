/*
 * Header search button handler that opens XmlyFMSearchActivity from the hosting activity.
 */
package com.brametra.mobile.xmly;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final XmlyBaseActivity activity;

    SearchClickListener(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        XmlyFMSearchActivity.start(activity);
    }
}
