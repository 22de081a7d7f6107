/*
 * Confirm button of the delete dialog. It dismisses the dialog and starts a LedModeDeleteThread.
 * That thread reads the adapter and the captured mode through this object and deletes off the UI
 * thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class LedModeDeleteConfirmListener implements DialogButtonCallback {

    final LedModeAdapter adapter;
    final LEDMode mode;

    LedModeDeleteConfirmListener(LedModeAdapter adapter, LEDMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
        (new LedModeDeleteThread(this)).start();
    }
}
