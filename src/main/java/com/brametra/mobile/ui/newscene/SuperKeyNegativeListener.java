/*
 * Cancel button of SuperKeyDialog: dismisses the dialog without calling its callback, so nothing
 * chosen is delivered.
 */
package com.brametra.mobile.ui.newscene;

import android.app.AlertDialog;
import android.view.View;

class SuperKeyNegativeListener
implements View.OnClickListener {
    final SuperKeyDialog owner;
    final AlertDialog dialog;

    SuperKeyNegativeListener(SuperKeyDialog superKeyDialog, AlertDialog alertDialog) {
        this.owner = superKeyDialog;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
