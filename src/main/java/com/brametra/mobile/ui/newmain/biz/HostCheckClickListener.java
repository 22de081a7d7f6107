/*
 * Click handler for one room's scene toggle that checks host binding first. It toasts a short
 * warning when no host is bound, and otherwise hands its room to HomeWeatherBiz.toggleScene.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.room.RoomInfo2;

final class HostCheckClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener always toggles the same room.
     */
    final RoomInfo2 owner;

    HostCheckClickListener(RoomInfo2 infov20) {
        this.owner = infov20;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.isHostBound()) {
            Toast.makeText(HomeWeatherBiz.context, "未绑定主机", 0).show();
        } else {
            HomeWeatherBiz.toggleScene(this.owner);
        }
    }
}
