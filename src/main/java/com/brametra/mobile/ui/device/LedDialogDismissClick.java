/*
 * Dialog button callback for the LED screen. A click only dismisses the dialog passed to onClick
 * and changes nothing on the activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class LedDialogDismissClick implements DialogButtonCallback {
    final TempAdjustingLEDControlActivity activity;

    LedDialogDismissClick(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }


}
