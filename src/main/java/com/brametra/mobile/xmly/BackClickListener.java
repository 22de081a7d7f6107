/*
 * Header back button handler that finishes the hosting XmlyBaseActivity, closing the whole player
 * screen.
 */
package com.brametra.mobile.xmly;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final XmlyBaseActivity activity;

    BackClickListener(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
