/*
 * Handles popup-menu actions on one favourite channel: msg.arg1 is the row position, looked up in
 * the activity's adapter, and msg.what picks the action. Before dispatching it builds a ShareMsg
 * whose type depends on whether chl_type is 20. Action 2 starts sharing, 3 hands the channel to
 * unFavChannel, and 1, 4, 5 and 6 close the menu, with 1 also showing progress. Actions 2 and 3
 * are the ones ChannelMenuHandler puts in its row menu.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.ShareMsg;

import org.ixvarex.env.app.log.AppLogger;

class ChannelActionHandler extends Handler {
    final MyFavChlListActivity activity;

    ChannelActionHandler(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;
        // A null item is logged and ends handling, so no action runs.
        ChannelInfo channelInfo = (ChannelInfo) activity.adapter.getItem(position);
        if (channelInfo == null) {
            AppLogger.error("MyFavChlListActivity", "handleMessage() 用户单击的频道为空。");
            return;
        }
        AppLogger.debug("MyFavChlListActivity",
                "onContextItemSelected() channelInfo = "
                        + channelInfo.toJson().toString());
        ShareMsg share_msg = new ShareMsg();
        // Type 20 shares the whole channel as "chl_video"; any other type shares only its v_info
        // as "portal_video".
        if (channelInfo.chl_type == 20) {
            share_msg.type = "chl_video";
            share_msg.channelInfo = channelInfo;
        } else {
            share_msg.type = "portal_video";
            share_msg.video_info = channelInfo.v_info;
        }
        switch (msg.what) {
            case 1: {
                activity.setProgressVisible(true);
                activity.favLoader.dismiss();
                break;
            }
            case 2: // 分享
                // For type 20 channelInfo was already checked for null above, so in practice the
                // toast appears only when a non-20 channel has no v_info.
                if ((channelInfo.chl_type == 20 && share_msg.channelInfo == null)
                        || (channelInfo.chl_type != 20 && share_msg.video_info == null)) {
                    Toast.makeText(activity.hostActivity, "频道信息不全，无法分享  ", Toast.LENGTH_SHORT).show();
                    AppLogger.error("MyFavChlListActivity",
                            "handleMessage() 频道信息不全，无法分享 ");
                } else {
                    ShareVideoActivity.startShareActivity(share_msg);
                    activity.favLoader.dismiss();
                }
                break;
            case 3: {
                // Case 3 does not dismiss the menu here; the activity's unFavChannel takes over.
                activity.unFavChannel(channelInfo);
                break;
            }
            case 4: {
                activity.favLoader.dismiss();
                break;
            }
            case 5: {
                activity.favLoader.dismiss();
                break;
            }
            case 6: {
                activity.favLoader.dismiss();
                break;
            }
        }
    }
}
