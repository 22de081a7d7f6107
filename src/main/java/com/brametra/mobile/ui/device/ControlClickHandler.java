/*
 * Dialog button callback for the speaker hub screen. With confirm true, a click calls
 * queryChipInfo; otherwise it calls runDeviceAction. Each call receives the clicked dialog.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ControlClickHandler implements DialogButtonCallback {

    final SpeakerHubControlActivity activity;
    final boolean confirm;

    ControlClickHandler(SpeakerHubControlActivity activity, boolean confirm) {
        this.activity = activity;
        this.confirm = confirm;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        // The return keeps a confirm click from also running runDeviceAction.
        if (confirm) {
            activity.queryChipInfo(dialog);
            return;
        }
        activity.runDeviceAction(dialog);
    }

}
