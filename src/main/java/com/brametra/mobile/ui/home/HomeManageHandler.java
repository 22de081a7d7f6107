/*
 * Dispatches messages sent to the home management screen's handler by their what code. Each code
 * becomes one action on the activity: refresh the home, handle a quit or member-removal result,
 * reload members, show a toast from the payload, or hide the progress indicator. Unknown codes are
 * ignored.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

import org.ixvarex.env.app.log.AppLogger;

class HomeManageHandler extends Handler {

    final HomeManageActivity activity;

    HomeManageHandler(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String toast;

        switch (msg.what) {
            case 1002:
                activity.refreshHome();
                break;

            case 1003:
            	// Shows that the home icon change failed and hides the progress indicator.
            	Toast.makeText(activity.hostActivity, "家庭图标更改失败!", Toast.LENGTH_SHORT).show();
                activity.setProgressVisible(false);
                // Logs the activity's home icon path next to the session user's home icon.
                AppLogger.info("HomeManageActivity", "handleMessage() home_icon=" + activity.homeInfo.icon_path + ", user_home_icon=" + UserSession.getUserInfo().home_icon);
                break;

            case 1007:
            case 1009:
                // The current user has left the home (member 1007, manager 1009).
                activity.handleQuitResult(msg);
                break;

            case 1008:
            case 1010:
            case 1012:
                // For these three codes msg.obj must be a String or null. A null or empty text
                // skips the toast, but the progress indicator is still hidden.
                toast = (String) msg.obj;
                if (!TextUtils.isEmpty(toast)) {
                	Toast.makeText(activity.hostActivity, toast, Toast.LENGTH_SHORT).show();
                }
                activity.setProgressVisible(false);
                break;

            case 1011:
                // A member was removed.
                activity.handleRefreshMembers(msg);
                break;

            case 1015:
                // This code starts a fresh member load and ignores the payload.
                activity.loadMembers();
                break;

            case 1016:
                activity.setProgressVisible(false);
                break;

            default:
                break;
        }
    }

}
