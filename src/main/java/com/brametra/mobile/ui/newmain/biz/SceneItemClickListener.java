/*
 * Handles a tap on a scene row. When the user is logged out or the center is offline, it posts an
 * OfflineToastTask to the main thread. Otherwise a row with status 2, meaning no device is
 * available, opens the scene editor, and any other status runs the scene.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.Context;
import android.view.View;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.room.RoomItem;

final class SceneItemClickListener implements View.OnClickListener {

    final Context context;

    final RoomItem item;

    final BaseService service;

    SceneItemClickListener(Context context, RoomItem item, BaseService service) {
        this.context = context;
        this.item = item;
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.isLoggedIn() || !WiseDevMgr.isCenterOnline()) {
            SceneBiz.mainHandler.post(new OfflineToastTask(this));
            return;
        }

        // This is the status stored when the row was built; it is not recomputed at click time.
        int servicePosition = item.getPosition();
        if (servicePosition == 2)
            SceneBiz.openSceneEdit(context, service);
        else
            SceneBiz.runScene(context, service);

    }
}
