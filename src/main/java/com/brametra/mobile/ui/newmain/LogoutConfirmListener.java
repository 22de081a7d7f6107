/*
 * Confirm-button callback for the settings exit dialog: it dismisses the dialog, then exits the
 * app using the adapter's SettingsActivity as the Context.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Context;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class LogoutConfirmListener implements DialogButtonCallback {
        final SettingsAdapter adapter;

        LogoutConfirmListener(SettingsAdapter adapter)
        {
            this.adapter = adapter;
        }
        @Override
        public void onClick(StyledDialog dialog) {
            dialog.dismiss();
            AppRuntime.exitApp((Context) adapter.activity);
        }
    }
