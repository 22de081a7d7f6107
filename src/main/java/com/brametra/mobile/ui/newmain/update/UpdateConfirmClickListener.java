/*
 * Negative button of the update dialog. After dismissing, a required update (updateFlag 1) exits
 * the app. An optional update (2) saves the offered version, so automatic checks stop prompting
 * for that version.
 */
package com.brametra.mobile.ui.newmain.update;

import android.content.Context;

import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class UpdateConfirmClickListener implements DialogButtonCallback{

    final Context context;
    final String version;

    UpdateConfirmClickListener(Context context, String version ){
        super();
        this.context = context;
        this.version = version;
    }


    @Override
    public void onClick( StyledDialog dialog ){
        dialog.dismiss();
        if( UpdateChecker.updateFlag == 1 ){
            AppRuntime.exitApp( this.context );
        }
        else if( UpdateChecker.updateFlag == 2 ){
            AppPreferences.setVersionName( this.version );
        }
    }
}
