/*
 * Dialog button handler that only dismisses the dialog; the activity reference it holds is not
 * used in onClick.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DialogDismissListener implements DialogButtonCallback {
    final ElectricitySocketControlActivity activity;

    DialogDismissListener(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }
}
