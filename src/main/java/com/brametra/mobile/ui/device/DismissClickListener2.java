/*
 * Dialog button callback that only dismisses the dialog it is attached to. It sends no request and
 * leaves the device unchanged.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DismissClickListener2
        implements DialogButtonCallback {
    final DimmingLEDControlActivity activity;

    DismissClickListener2(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }
}
