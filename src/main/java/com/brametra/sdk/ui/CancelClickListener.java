/*
 * Click handler that closes the owning InputDialog without reading or validating its text.
 */
package com.brametra.sdk.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final InputDialog inputDialog;

    CancelClickListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View view) {
        inputDialog.dismiss();
    }
}
