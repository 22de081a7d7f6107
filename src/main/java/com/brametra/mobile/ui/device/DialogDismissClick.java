/*
 * Dialog button callback whose click only dismisses the dialog passed in and leaves the activity
 * untouched.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DialogDismissClick implements DialogButtonCallback {
    final SpeakerHubControlActivity activity;

    DialogDismissClick(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调，隐藏dialog
     */
    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
    }

}
