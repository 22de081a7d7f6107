/*
 * Handles a click for the owning PlayHistoryActivity by hiding the keyboard first and then showing
 * its tvControlPopup, with hostActivity passed as the Activity. The listener keeps no state beyond
 * the activity reference.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.app.Activity;
import android.view.View;

import com.brametra.mobile.AppRuntime;

class ClearClickListener implements View.OnClickListener {

    final PlayHistoryActivity activity;
    
    ClearClickListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        AppRuntime.hideKeyboard(activity);
        // activity.hostActivity must be an Activity instance, or this cast throws ClassCastException.
        activity.tvControlPopup.show((Activity) activity.hostActivity);
    }

}
