/*
 * Handles a pick from the share/like menu for one entry. It first builds a ShareMsg: type 20
 * entries send the whole ChannelInfo as chl_video, and others send v_info as portal_video after
 * the product code is stamped onto that VideoInfo. Position 0 starts sharing with that message.
 * Position 1 adds the channel by chl_id, or the video, to likes through LikeChannelManager,
 * passing the adapter's toastHandler. Other positions do nothing.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.ShareMsg;

import org.ixvarex.env.app.log.AppLogger;

class ShareFavActionListener implements ItemClickListener3 {

    final RecommendChlAdapter adapter;
    private Context context;
    private ChannelInfo channelInfo;

    ShareFavActionListener(RecommendChlAdapter adapter, Context context, ChannelInfo info) {
        this.adapter = adapter;
        this.context = context;
        this.channelInfo = info;
    }

    @Override
    public void onItemClick(int position) {
        // A null entry shows a toast and stops before any share message is built.
        if (channelInfo == null) {
            Toast.makeText(context, "视频内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareMsg shareMsg = new ShareMsg();
        if (channelInfo.chl_type == 20) {
            shareMsg.channelInfo = channelInfo;
            shareMsg.type = "chl_video";
        } else {
            shareMsg.video_info = channelInfo.v_info;
            if (shareMsg.video_info != null) {
                // This writes onto the same VideoInfo object the list row holds.
                shareMsg.video_info.product_code = WiseDevMgr.getProductCode();
            }
            shareMsg.type = "portal_video";
        }
        switch (position) {
            case 0://分享
                ShareVideoActivity.startShareActivity(shareMsg);
                break;
            case 1://喜爱
                if (channelInfo.chl_type == 20) {
                    LikeChannelManager.addLikeChannel(adapter.toastHandler, channelInfo.chl_id);
                } else {
                    // A non-20 entry without v_info is only logged, not liked.
                    if (channelInfo.v_info != null) {
                        LikeChannelManager.addLikeVideo(adapter.toastHandler, channelInfo.v_info);
                    } else {
                        AppLogger.error("RmdChlsAdapter",
                                "handleMessage() 喜爱视频，频道中的视频为空channelInfo.v_info==null");
                    }
                }
                break;
        }

    }
}
