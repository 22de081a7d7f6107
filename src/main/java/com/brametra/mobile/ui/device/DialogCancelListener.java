/*
 * Negative-button handler for the mode delete dialog built in LedModeAdapter.deleteMode; it only
 * dismisses the dialog, so no mode is deleted.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DialogCancelListener implements DialogButtonCallback {

    final LedModeAdapter adapter;

    DialogCancelListener(LedModeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }
}
