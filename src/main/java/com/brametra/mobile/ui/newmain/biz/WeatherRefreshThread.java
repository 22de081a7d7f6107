/*
 * Background thread that asks HomeWeatherSceneBiz to replace the scene for one host. Only when
 * that succeeds does it refresh the room scenes and then reload the temperature and humidity info.
 * A failed replace does nothing further.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

final class WeatherRefreshThread extends Thread {
    final String hostId;

    WeatherRefreshThread(String str) {
        this.hostId = str;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet replaceScene = HomeWeatherSceneBiz.replaceScene("3", AppRuntime.getInstance().services, this.hostId);
        if (replaceScene.is_ok()) {
            HomeWeatherBiz.refreshRoomScenes();
            HomeWeatherBiz.reloadTempHumInfos();
        }
    }

}
