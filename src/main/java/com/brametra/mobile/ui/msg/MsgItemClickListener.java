/*
 * Opens a detail screen for a tapped message. portal_video messages go to VideoDetailActivity with
 * their VideoInfo as the "video_info" extra. chl_video messages go to ChannelDetailActivity with a
 * Bundle that holds the channel info and the share list source. Taps on any other type, or on
 * positions outside the adapter's list, do nothing.
 */
package com.brametra.mobile.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.mobile.likechl.ChannelDetailActivity;
import com.brametra.mobile.ui.video.VideoDetailActivity;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;

class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListFragment fragment;

    MsgItemClickListener(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Drops taps when there is no adapter, the list is missing or empty, or the position is
        // past the end; for example, i = 5 on a 5-item list is ignored.
        if (this.fragment.adapter != null && this.fragment.adapter.vList != null && this.fragment.adapter.vList.size() != 0 && i < this.fragment.adapter.vList.size()) {
            ShareMsg shareMsg = this.fragment.adapter.vList.get(i);
            // A null entry in the list is logged and then ignored.
            if (shareMsg == null) {
                AppLogger.error("MsgListFragment", "onItemClick() 单击的消息项为空");
            } else if (shareMsg.type.equals("portal_video") && shareMsg.video_info != null) {
                VideoInfo videoInfo = shareMsg.video_info;
                Intent intent = new Intent(this.fragment.context, VideoDetailActivity.class);
                intent.putExtra("video_info", videoInfo);
                this.fragment.startActivity(intent);
            } else if (shareMsg.type.equals("chl_video")) {
                Bundle bundle = new Bundle();
                // fire_from and tag both carry the same "share_msg_list" marker; rmdchl holds the
                // channel info, which is passed even when it is null.
                bundle.putString("fire_from", "share_msg_list");
                bundle.putString("tag", "share_msg_list");
                bundle.putSerializable("rmdchl", shareMsg.channelInfo);
                Intent intent2 = new Intent(this.fragment.context, ChannelDetailActivity.class);
                intent2.putExtras(bundle);
                this.fragment.startActivity(intent2);
            }
        }
    }
}
