/*
 * Receives loaded scene services for SceneMainActivity and posts a ServiceListUpdater on the
 * activity's handler, which refreshes the scene grid.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneListListener;
import com.brametra.mobile.ui.newmain.room.RoomItem;

import java.util.List;

class SceneListCallback
implements SceneListListener {
    final SceneMainActivity activity;

    SceneListCallback(SceneMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServicesLoaded(List<BaseService> list) {
        // The raw list goes to the updater, which does the filtering.
        this.activity.handler.post(new ServiceListUpdater(this, list));
    }

    @Override
    public void onRoomsLoaded(List<RoomItem> list) {
    }
}
