/*
 * Handles the edit button of the time-action dialog. It closes that dialog and then opens the
 * time-range picker, which is given the current open and close entries.
 */
package com.brametra.mobile.ui.homeweather;

import cn.pedant.SweetAlert.SweetAlertDialog;

class EditClickListener implements SweetAlertDialog.OnSweetClickListener{
    final HomeWeatherSceneEditActivity activity;
    final SweetAlertDialog dialog;

    EditClickListener(HomeWeatherSceneEditActivity activity,SweetAlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }


    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        dialog.dismissWithAnimation();
        activity.showSetTimeDialog();
    }
}
