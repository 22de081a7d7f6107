/*
 * Dispatches MainActivity's internal message codes on the handler's thread. Code 0 reloads the
 * user icon, 99 refreshes the message list if it is active, 1004 may start the TV box service, and
 * 1011 logs and then refreshes the login state.
 */
package com.brametra.mobile.ui.newmain;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.service.BootReceiver;
import com.brametra.mobile.ui.msg.MsgListActivity;
import org.ixvarex.env.app.log.AppLogger;

class MainHandler extends Handler {
    final MainActivity owner;

    MainHandler(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.loadUserIcon();
                break;
            case 99:
                MsgListActivity.refreshIfActive();
                break;
            case 1004:
                BootReceiver.startTVBoxServiceIfNeeded(owner.context);
                break;
            case 1011:
                AppLogger.debug("MainActivity", "USER_ICON_UPDATE loginStatUpdate()");
                owner.refreshState();
                break;
            // Unknown codes fall through to Handler's default, which does nothing.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
