/*
 * Dispatches connection notices to MainActivity. A user-online notice asks for a runtime refresh,
 * while user-offline, hub-online, hub-change and hub-offline notices all update the hub offline
 * state.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.ixvarex.env.app.log.AppLogger;

public class NoticeReceiver extends BroadcastReceiver
{
        final MainActivity activity;

        public NoticeReceiver(MainActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onReceive (Context context, Intent intent) {

            String action = intent.getAction();
            // A null or empty action is logged as an error, and nothing else happens.
            if (TextUtils.isEmpty(action))
                AppLogger.error("MainActivity", "onReceiver() action is empty = " + action);
            else if (action.equals("com.brametra.notice.user_online"))
            {
                // Only the user-online notice takes this path; every other recognised action calls
                // updateHubOfflineState.
                activity.notifyRuntimeRefresh();
            }
            else if (action.equals("com.brametra.notice.user_offline"))
            {
                AppLogger.error("MainActivity", "onReceive AppConfig.NOTICE_USER_OFFLINE");
                activity.updateHubOfflineState();
            }
            else if (action.equals("com.brametra.notice.box_online")
                    ||action.equals("center_dev_change_bc"))
            {
                // Hub change and hub online share one path and differ only in the text of the info
                // log.
                if (action.equals("center_dev_change_bc"))
                    AppLogger.info("MainActivity", "3.1===> 主界面收到主机变更广播CENTER_DEV_CHANGE_BC……");
                else
                    AppLogger.info("MainActivity", "3.2===> 主界面收到主机上线广播NOTICE_BOX_ONLINE……");

                activity.updateHubOfflineState();
            }
            else if (action.equals("com.brametra.notice.box_offline") ||
                     action.equals("center_dev_change_bc"))
            {
                AppLogger.debug("MainActivity", "action=" + action + ", setUserAndBoxOnOffLine()");
                activity.updateHubOfflineState();
            }
        }
    }
