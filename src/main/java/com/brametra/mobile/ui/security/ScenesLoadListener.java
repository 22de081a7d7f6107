package com.brametra.mobile.ui.security;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneListListener;
import com.brametra.mobile.ui.newmain.room.RoomItem;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class ScenesLoadListener implements SceneListListener {
	final LejiaCameraActivity activity;
	
	ScenesLoadListener(LejiaCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServicesLoaded(List<BaseService> scenes) {
		AppLogger.debug("LejiaCameraActivity", "onScenesLoaded");
		// The view work is handed to the activity's handler instead of running inside the
		// callback.
		activity.handler.post(new ScenesLoadedTask(this, scenes));
	}

	@Override
	public void onRoomsLoaded(List<RoomItem> rooms) {
	}
}
