/*
 * Positive button of the update dialog. It dismisses the dialog and, unless a download is already
 * running, starts UpdateService with both URLs as extras. For a required update it then shows the
 * non-cancellable exit dialog.
 */
package com.brametra.mobile.ui.newmain.update;

import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.service.UpdateService;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class UpdateDownloadClickListener implements DialogButtonCallback{

    final String url;
    final Context context;
    final String backupUrl;
    UpdateDownloadClickListener( String url, Context context, String backupUrl ){
        super();
        this.url = url;
        this.context = context;
        this.backupUrl = backupUrl;
    }


    @Override
    public void onClick( StyledDialog dialog ){
        dialog.dismiss();
        // A null url or an already running service leaves only the dismissal, so the exit dialog
        // is skipped as well.
        if(( url != null ) && ! UpdateChecker.isUpdateServiceRunning( this.context )){
            Intent intent = new Intent( this.context, UpdateService.class );
            intent.putExtra( "UPDATE_URL", this.url );
            intent.putExtra( "UPDATE_URL2", this.backupUrl );
            this.context.startService( intent );
            if( UpdateChecker.updateFlag == 1 ){
                UpdateChecker.showExitDialog( this.context );
            }
        }
    }
}
