/*
 * Confirm button of SuperKeyDialog: passes its selectedRelations to the callback when one is set,
 * then dismisses the dialog.
 */
package com.brametra.mobile.ui.newscene;

import android.app.AlertDialog;
import android.view.View;

class SuperKeyPositiveListener
implements View.OnClickListener {
    final SuperKeyDialog owner;
    final AlertDialog dialog;

    SuperKeyPositiveListener(SuperKeyDialog superKeyDialog, AlertDialog alertDialog) {
        this.owner = superKeyDialog;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        if (this.owner.callback != null) {
            // The dialog's own list is passed directly, not a copy.
            this.owner.callback.onRelationsSelected(this.owner.selectedRelations);
        }
        this.dialog.dismiss();
    }
}
