/*
 * Handles the delete button of the time-action dialog. It blanks cron_tab and param on both
 * pending time entries, shows the not-configured label, then closes the dialog.
 */
package com.brametra.mobile.ui.homeweather;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ClearTimeClickListener implements SweetAlertDialog.OnSweetClickListener{
    final HomeWeatherSceneEditActivity activity;
    final SweetAlertDialog dialog;

    ClearTimeClickListener(HomeWeatherSceneEditActivity activity,SweetAlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }


    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Values are blanked rather than removed, so saveSettings still writes both entries, and
        // isTimeChanged reports a change if the original had a time.
        activity.openTime.cron_tab = "";
        activity.openTime.param = "";
        activity.closeTime.cron_tab = "";
        activity.closeTime.param = "";
        activity.autoOptimizeTimeText.setText("未配置");
        dialog.dismissWithAnimation();

    }
}
