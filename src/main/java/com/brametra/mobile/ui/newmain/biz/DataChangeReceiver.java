/*
 * Listens for two broadcast actions and turns them into scene updates. A data-change broadcast
 * passes its "json_str" extra to SceneBiz.handleBaseDataChange. A refresh broadcast re-fetches the
 * scene list through SceneBiz.refreshSceneList when its "data_type" extra is one of three known
 * values.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

class DataChangeReceiver extends BroadcastReceiver {
    DataChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.brametra.data.change")) {
            SceneBiz.handleBaseDataChange(intent.getStringExtra("json_str"));
        } else if (action.equals("com.brametra.data.refresh")) {
            String typeStr = intent.getStringExtra("data_type");
            // The three known refresh types all lead to the same list refresh, and only the first
            // two log beforehand; any other data_type or action is ignored.
            if (typeStr.equals("data_refresh_relation")) {
                AppLogger.debug("SceneModuleBiz", "onReceive() 设备关联关系，时钟关联关系变化");
                SceneBiz.refreshSceneList();
            } else if (typeStr.equals("data_refresh_device_all")) {
                AppLogger.debug("SceneModuleBiz", "onReceive() 设备信息变更");
                SceneBiz.refreshSceneList();
            } else if (typeStr.equals("data_refresh_scene_module")) {
                SceneBiz.refreshSceneList();
            }
        }
    }
}
