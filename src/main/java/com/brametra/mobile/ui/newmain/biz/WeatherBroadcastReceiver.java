/*
 * Routes three broadcast actions into HomeWeatherBiz. A data-change broadcast forwards its
 * "json_str" extra to onPushMessage. A data-refresh broadcast acts only for the two listed
 * "data_type" values: it re-runs the constant temperature and humidity check over the current
 * services, relations, relation times and device list, then refreshes the room scenes. The
 * room-refresh notice restarts data loading. Any other action or data type is ignored.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.device.RelationDevMgr;
import org.ixvarex.env.app.log.AppLogger;

class WeatherBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.brametra.data.change")) {
            HomeWeatherBiz.onPushMessage(intent.getStringExtra("json_str"));
        } else if (action.equals("com.brametra.data.refresh")) {
            String stringExtra = intent.getStringExtra("data_type");
            if (stringExtra.equals("data_refresh_constant_temp_hum") || stringExtra.equals("data_refresh_control_ac_to_main")) {
                AppLogger.debug("HomeWeatherBiz", "家庭天气收到恒温恒湿、空调的变更提醒");
                // This check runs before refreshRoomScenes, on the receiver's thread.
                HomeWeatherSceneBiz.checkConstantTempHum(AppRuntime.getInstance().services, RelationDevMgr.getRelations(), AppRuntime.getInstance().relationTimes, DeviceManager.getDumpDeviceList());
                HomeWeatherBiz.refreshRoomScenes();
            }
        } else if (action.equals("notice_room_data_refresh")) {
            HomeWeatherBiz.startDataLoading();
        }
    }
}
