/*
 * Negative-button action for the confirm dialog: it only dismisses the dialog, so no result
 * callback runs.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class CancelClickListener implements DialogButtonCallback {
    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }
}
