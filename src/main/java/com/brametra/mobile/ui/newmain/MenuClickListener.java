/*
 * Maps a menu position to a screen opened from MainActivity's context: 0 is home management, 1
 * friends, 2 help and feedback, and 3 settings. The first two open only when the user session has
 * a host bound. Otherwise a short toast says no host is bound, and nothing opens. Other positions
 * are ignored.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.feedback.HelpAndFeedbackActivity;
import com.brametra.mobile.ui.friend.FriendHomeActivity;
import com.brametra.mobile.ui.home.HomeManageActivity;
import com.brametra.sdk.ui.MenuItemListener;

class MenuClickListener implements MenuItemListener {
    final MainActivity owner;

    MenuClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(int position) {
        switch (position) {
            case 0:
                // This is checked on every click rather than cached, so a change in binding takes
                // effect at once.
                if (UserSession.isHostBound()) {
                    Intent devIntent = new Intent(owner.context, HomeManageActivity.class);
                    owner.context.startActivity(devIntent);
                } else {
                    Toast.makeText(owner.context, "未绑定主机", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (UserSession.isHostBound()) {
                    Intent intent = new Intent(owner.context, FriendHomeActivity.class);
                    owner.context.startActivity(intent);
                } else {
                    Toast.makeText(owner.context, "未绑定主机", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Help and settings need no bound host.
                Intent feedbackIntent = new Intent(owner.context, HelpAndFeedbackActivity.class);
                owner.context.startActivity(feedbackIntent);
                break;
            case 3:
                Intent settingsIntent = new Intent(owner.context, SettingsActivity.class);
                owner.context.startActivity(settingsIntent);
                break;
        }
    }
}
