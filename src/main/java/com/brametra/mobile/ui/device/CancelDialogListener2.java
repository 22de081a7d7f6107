/*
 * Dialog button callback for the curtain control screen that only dismisses the dialog it is
 * given; the held activity is not used.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class CancelDialogListener2 implements DialogButtonCallback {
    final WiseCurtainControlActivity activity;

    CancelDialogListener2(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }
}
