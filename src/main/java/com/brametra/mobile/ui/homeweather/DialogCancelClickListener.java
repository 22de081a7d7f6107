/*
 * Closes the set-time dialog without assigning the activity's openTime or closeTime, so nothing
 * the picker showed is taken into the pending entries.
 */
package com.brametra.mobile.ui.homeweather;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{
    final HomeWeatherSceneEditActivity activity;
    final AlertDialog dialog;

    DialogCancelClickListener(HomeWeatherSceneEditActivity activity,AlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
