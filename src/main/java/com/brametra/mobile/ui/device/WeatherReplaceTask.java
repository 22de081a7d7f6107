/*
 * Refills the existing home weather scene from the new device on a background thread and saves it
 * through BaseServiceBiz. It then posts the success or failure runnable to the adapter's main
 * handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.sdk.model.common.BizRet;

class WeatherReplaceTask implements Runnable {

    final WeatherReplaceConfirmListener parent;

    WeatherReplaceTask(WeatherReplaceConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // fillHomeWeatherScene is given the existing scene object here, whereas
        // HomeWeatherCreateTask passes a new HomeWeatherService.
        HomeWeatherService weatherService = HomeWeatherSceneBiz.fillHomeWeatherScene(
                parent.weatherService, parent.device);
        BizRet ret = null;
        int index = 0;
        // The retry rule matches creation: at most three calls, with no pause, repeating only on a
        // connection error. ret holds the last result and is never null after the loop.
        while (index < 3) {
            ret = BaseServiceBiz.setService(UserSession.current(), weatherService);
            if (ret.isHttpConnErr()) {
                index++;
            } else {
                break;
            }
        }

        if (ret.is_ok()) {
            parent.handler.host.owner.handler.post(new WeatherReplaceSuccessRunnable(this));
        } else {
            parent.handler.host.owner.handler.post(new WeatherReplaceFailRunnable(this));
        }
    }
}
