/*
 * Cancel button of the replace-weather-scene dialog: it closes the dialog, hides the loading
 * indicator left by the add and refreshes the adapter, without creating or replacing any scene.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class WeatherReplaceCancelListener implements DialogButtonCallback {

    final AddDeviceHandler handler;

    WeatherReplaceCancelListener(AddDeviceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
        DeviceCenterFragment.hideLoading();
        handler.host.owner.refresh();
    }
}
