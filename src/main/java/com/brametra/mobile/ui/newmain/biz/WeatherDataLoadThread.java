/*
 * Background thread that loads temperature and humidity status for the current user at lowered
 * priority. On success it stores the returned list in HomeWeatherBiz.weatherInfos and asks for a
 * weather text update. On failure it posts an error toast to the main looper, since a toast is
 * shown from the main thread.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

final class WeatherDataLoadThread extends Thread {

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        List infos = null;
        BizRet ret = HomeWeatherSceneBiz.queryTempHumStatus(UserSession.getUserInfo(), null);
        if (ret.is_ok()) {
            infos = (List) ret.m_biz_object;

            // A null payload keeps the previous list, but updateWeatherText still runs below.
            if (infos != null)
                HomeWeatherBiz.weatherInfos = infos;

            HomeWeatherBiz.updateWeatherText();
        } else {
            new Handler(Looper.getMainLooper()).post(new WeatherDataErrorToast(this));
        }
    }
}
