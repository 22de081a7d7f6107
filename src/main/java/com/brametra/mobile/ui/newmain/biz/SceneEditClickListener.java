/*
 * Click handler that opens the scene editor for one room. It checks, in order, that a host is
 * bound and that the user is online, and shows a short toast for the first check that fails. Only
 * when both pass does it start HomeWeatherSceneEditActivity with the room's scene item, so the
 * editor never opens in either failure state.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.homeweather.HomeWeatherSceneEditActivity;
import com.brametra.mobile.ui.newmain.room.RoomInfo2;

final class SceneEditClickListener implements View.OnClickListener {
    final RoomInfo2 owner;

    SceneEditClickListener(RoomInfo2 infov20) {
        this.owner = infov20;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.isHostBound()) {
            Toast.makeText(HomeWeatherBiz.context, "未绑定主机", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(HomeWeatherBiz.context, "用户或主机离线，稍后再试", 0).show();
        } else {
            // HomeWeatherBiz.context must be an Activity here; the cast below throws
            // ClassCastException otherwise. The result comes back to that activity's
            // onActivityResult with request code 101.
            Intent intent = new Intent(HomeWeatherBiz.context, HomeWeatherSceneEditActivity.class);
            intent.putExtra("scene_content", this.owner.getSceneItem());
            ((Activity) HomeWeatherBiz.context).startActivityForResult(intent, 101);
        }
    }
}
