/*
 * Runs when the wrapped platform dialog appears. It can dim the window behind the dialog, and then
 * it passes the event on to the StyledDialog's show callback.
 */
package com.brametra.sdk.ui;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

class DimOnShowListener implements DialogInterface.OnShowListener {
    final StyledDialog dialog;
    final boolean dimBackground;

    DimOnShowListener(StyledDialog styledDialog, boolean dimBackground) {
        this.dialog = styledDialog;
        this.dimBackground = dimBackground;
    }

    @Override
    public void onShow(DialogInterface dialog1) {
        if (dimBackground) {
            Window window = dialog.dialog.getWindow();
            // The dim amount has an effect only while FLAG_DIM_BEHIND is set, so the flag goes on
            // first.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.25f;
            // The attributes must be written back before the 0.25 dim applies; until then the
            // edited copy changes nothing.
            dialog.dialog.getWindow().setAttributes(lp);
        }
        if (dialog.showCallback != null) {
            dialog.showCallback.onShow(dialog);
        }
    }
}
