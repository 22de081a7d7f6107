/*
 * Click handler for the exit button in the forced-update dialog; it closes the whole app through
 * AppRuntime using the stored context.
 */
package com.brametra.mobile.ui.newmain.update;

import android.content.Context;
import android.view.View;

import com.brametra.mobile.AppRuntime;

final class ExitClickListener implements View.OnClickListener{

    final Context context;

    ExitClickListener( Context context ){
        super();
        this.context = context;
    }


    @Override
    public void onClick( View v ){
        AppRuntime.exitApp( this.context );
    }
}
