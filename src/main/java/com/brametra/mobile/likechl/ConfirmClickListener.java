/*
 * Positive-button action: closes the dialog, then hands the stored data back to the callback
 * unchanged.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class ConfirmClickListener implements DialogButtonCallback {
    final ResultCallback callback;
    final Object data;

    ConfirmClickListener(ResultCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
        // callback must be non-null; the dialog is already dismissed by the time it runs.
        callback.onResult(data);
    }
}
