/*
 * Turns incoming "share.msg" push packets into a stored message, a status bar notification and a
 * refresh broadcast. register maps that packet type to ShareMsgPushListener, which forwards each
 * packet's JSON to handleShareMsg.
 */
package com.brametra.mobile.ui.msg;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.sdk.model.user.ShareMsg;

import org.json.JSONObject;

public class MsgPushHelper {
    public static void register() {
        PushPacketHandler.registerMsgHandler("share.msg", new ShareMsgPushListener());
    }

    private static void showNotification(Context paramContext, ShareMsg paramShareMsg) {
        // The text quotes the sender's name and the shared title.
        String str = "“" + paramShareMsg.src_user_name + "” 给您分享了  “" + paramShareMsg.title + "” !";
        // The value 120 is used both as this intent's request code and as the notification id
        // below.
        PendingIntent localPendingIntent = AppNotification.getLaunchPendingIntent(paramContext, "120", 120);
        AppNotification localAppNotification = new AppNotification(paramContext);
        localAppNotification.notifyId = 120;
        localAppNotification.title = "新消息";
        localAppNotification.content = str;
        localAppNotification.tickerText = str;
        localAppNotification.iconId = R.drawable.notify_icon;
        // The sound is a resource URI built from the app's package name and a fixed resource id.
        localAppNotification.soundUri = Uri.parse("android.resource://" + AppRuntime.getInstance().appContext.getPackageName() + "/2131099656");
        localAppNotification.vibrate = true;
        localAppNotification.contentIntent = localPendingIntent;
        localAppNotification.show();
    }

    /**
     * The message is stored before the notification and the "brametra.refresh.msg" broadcast, so a
     * list refreshed from the store already contains it.
     */
    public static void handleShareMsg(JSONObject paramJSONObject) {
        ShareMsg localShareMsg = ShareMsgUtil.parseShareMsg(paramJSONObject);
        ShareMsgUtil.saveShareMsg(localShareMsg, UserSession.getUser());
        Context localContext = AppRuntime.getInstance().appContext;
        showNotification(localContext, localShareMsg);
        PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
    }
}
