/*
 * Dialog button callback whose only effect is to close the dialog that invoked it.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DismissClickListener implements DialogButtonCallback {

    final LejiaCameraListActivity activity;

    DismissClickListener(LejiaCameraListActivity lejiaCameraListActivity) {
        activity = lejiaCameraListActivity;
    }

    @Override
    public void onClick(StyledDialog styledDialog) {
        styledDialog.dismiss();
    }
}
