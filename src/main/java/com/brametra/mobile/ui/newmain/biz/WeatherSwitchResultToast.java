/*
 * Main-thread reporter for a home weather switch. It picks one of four toasts from success and
 * direction. Only on success does it record the new state with updateSceneStatus: 1 for on and 0
 * for off. A failure leaves the stored status unchanged.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.widget.Toast;

class WeatherSwitchResultToast implements Runnable {
    final WeatherSwitchCallback owner;

    WeatherSwitchResultToast(WeatherSwitchCallback weatherSwitchCallback) {
        this.owner = weatherSwitchCallback;
    }

    @Override
    public void run() {
        if (this.owner.result.is_ok()) {
            if (this.owner.turnOn) {
                Toast.makeText(this.owner.context, "打开家庭天气成功", 0).show();
                HomeWeatherBiz.updateSceneStatus(this.owner.homeId, 1);
            } else {
                Toast.makeText(this.owner.context, "关闭家庭天气成功", 0).show();
                HomeWeatherBiz.updateSceneStatus(this.owner.homeId, 0);
            }
        } else if (this.owner.turnOn) {
            Toast.makeText(this.owner.context, "打开家庭天气失败", 0).show();
        } else {
            Toast.makeText(this.owner.context, "关闭家庭天气失败", 0).show();
        }
    }
}
