/*
 * Negative-button callback for the settings exit dialog; it only dismisses the dialog and leaves
 * the app running.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DialogCancelListener implements DialogButtonCallback {
        final SettingsAdapter adapter;

        DialogCancelListener(SettingsAdapter adapter) {
            this.adapter = adapter;
        }
        public void onClick(StyledDialog dialog) {
            dialog.dismiss();
        }
    }
