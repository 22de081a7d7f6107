/*
 * Creates a home weather scene for a newly added device on a background thread. It fills a fresh
 * HomeWeatherService from the device and saves it through BaseServiceBiz. It then posts the
 * success or failure runnable to the adapter's main handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class HomeWeatherCreateTask implements Runnable {

    final AddDeviceHandler handler;
    final DumbDev device;

    HomeWeatherCreateTask(AddDeviceHandler handler, DumbDev device) {
        this.handler = handler;
        this.device = device;
    }

    @Override
    public void run() {
        HomeWeatherService weather = HomeWeatherSceneBiz.fillHomeWeatherScene(new HomeWeatherService(), device);
        BizRet ret = null;
        int index = 0;
        // The save is tried up to three times, back to back with no pause, and repeats only on a
        // connection error. For example, an error followed by a good result stops after two calls;
        // three errors leave the last error in ret.
        while (index < 3) {
            ret = BaseServiceBiz.setService(UserSession.current(), weather);
            if (ret.isHttpConnErr()) {
                index++;
            } else {
                break;
            }
        }
        // The loop always runs at least once, so ret is not null here.
        if (!ret.is_ok()) {
            handler.host.owner.handler.post(new HomeWeatherCreateFailRunnable(this));
        } else {
            handler.host.owner.handler.post(new HomeWeatherCreateSuccessRunnable(this));
        }
    }
}
