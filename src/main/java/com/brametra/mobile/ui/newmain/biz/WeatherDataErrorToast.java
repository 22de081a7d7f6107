/*
 * Main-thread runnable that shows a short toast saying the home weather temperature and humidity
 * data could not be fetched.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.widget.Toast;

class WeatherDataErrorToast implements Runnable {
    final WeatherDataLoadThread owner;

    WeatherDataErrorToast(WeatherDataLoadThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() {
        Toast.makeText(HomeWeatherBiz.context, "获取家庭天气温湿度数据异常", 0).show();
    }
}
