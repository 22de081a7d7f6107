/*
 * Passes the platform dismiss event on to the StyledDialog's optional OnDismissCallback, handing
 * over the wrapper instead of the DialogInterface.
 */
package com.brametra.sdk.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final StyledDialog dialog;

    DialogDismissListener(StyledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // When no callback is set, the dismiss is ignored here.
        if (dialog.dismissCallback != null) {
            dialog.dismissCallback.onDismiss(dialog);
        }
    }
}
