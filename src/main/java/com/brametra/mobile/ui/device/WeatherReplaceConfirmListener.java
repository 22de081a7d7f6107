/*
 * Confirm button of the replace-weather-scene dialog. It closes the dialog and runs
 * WeatherReplaceTask on a background thread, passing the existing scene and the new device. The
 * loading indicator stays shown until that task's result runnable hides it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.util.ThreadUtil;

class WeatherReplaceConfirmListener implements DialogButtonCallback {

    final AddDeviceHandler handler;
    final HomeWeatherService weatherService;
    final DumbDev device;

    WeatherReplaceConfirmListener(AddDeviceHandler handler, HomeWeatherService weatherService,
                                  DumbDev device) {
        this.handler = handler;
        this.weatherService = weatherService;
        this.device = device;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
        ThreadUtil.runInThread(new WeatherReplaceTask(this));
    }
}
