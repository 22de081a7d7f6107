/*
 * Passes a positive-button click to its callback together with the StyledDialog; closing the
 * dialog, if wanted, is up to the callback.
 */
package com.brametra.sdk.ui;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final StyledDialog dialog;
    final DialogButtonCallback callback;

    PositiveClickListener(StyledDialog dialog, DialogButtonCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(dialog);
    }
}
