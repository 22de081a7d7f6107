/*
 * Handles the two entries of the popup that ShareMenuClickListener opens for one video. Index 0
 * sends a ShareMsg to ShareVideoActivity, index 1 passes the video to
 * LikeChannelManager.addLikeVideo along with the adapter's toast handler, and any other index does
 * nothing. A null video only shows a toast.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;

class VideoShareAction implements ItemClickListener3 {

    final VideoListAdapter adapter;

    private Context context;

    private VideoInfo info;

    VideoShareAction(VideoListAdapter videoListAdapter, Context context, VideoInfo videoInfo) {
        adapter = videoListAdapter;
        this.context = context;
        this.info = videoInfo;
    }

    public void onItemClick(int position) {
        if (info == null) {
            Toast.makeText(context, "视频内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareMsg shareMsg = new ShareMsg();
        // A videoType of 2 is shared as a channel through convertIntoChannel, while any other type
        // shares the VideoInfo itself.
        if (info.videoType == 2) {
            shareMsg.channelInfo = info.convertIntoChannel();
            shareMsg.type = "chl_video";
        } else {
            shareMsg.video_info = info;
            shareMsg.type = "portal_video";
            // The product code is written into the same VideoInfo object the adapter holds, not
            // into a copy.
            shareMsg.video_info.product_code = WiseDevMgr.getProductCode();
        }
        switch (position) { 
            case 0:
                ShareVideoActivity.startShareActivity(shareMsg);
                break;
            case 1:
                LikeChannelManager.addLikeVideo(adapter.handler, info);
                break;
            default:
                break;
        }

    }
}
