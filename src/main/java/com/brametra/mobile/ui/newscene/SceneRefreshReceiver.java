/*
 * Broadcast receiver for the edit screen that looks up the edited scene by scene_id in
 * AppRuntime's service list. On a match it replaces scene, stores a deep clone in originalScene,
 * and refreshes the data and the view. With no match, nothing changes.
 */
package com.brametra.mobile.ui.newscene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.sdk.model.BaseService;

class SceneRefreshReceiver extends BroadcastReceiver {
    final SceneEditActivity activity;

    SceneRefreshReceiver(SceneEditActivity scenedetailactivity) {
        super();
        this.activity = scenedetailactivity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
	    String id = activity.scene.scene_id;
		BaseService service = HomeWeatherSceneBiz.findSceneById(AppRuntime.getInstance().services,id);
		if(service != null){
			activity.scene = service;
			// If the clone fails, the error is only printed: scene is already replaced, but
			// originalScene keeps its previous value.
			try {
				activity.originalScene = (BaseService) activity.scene.deepClone();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.refreshData();
			activity.refreshView();
		}
	}
}
