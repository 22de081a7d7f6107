/*
 * Starts playback for one row when its play area is tapped, logging the entry as JSON first. Types
 * 20 and 19 play through VideoPlayBiz.playVideoByTv with the whole ChannelInfo, and other types
 * through VideoPlayBiz.playVideo with just v_info; both calls get the adapter's context, the row
 * position and the button.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.user.ChannelInfo;

import org.ixvarex.env.app.log.AppLogger;

class PlayClickListener implements View.OnClickListener {

    final RecommendChlAdapter adapter;
    private ChannelInfo channelInfo;
    private int position;
    private VideoPlayButton button;

    public PlayClickListener(RecommendChlAdapter adapter, int position, ChannelInfo info, VideoPlayButton button) {
        this.adapter = adapter;
        this.channelInfo = info;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // A missing entry is logged and nothing is played.
        if (channelInfo == null) {
            AppLogger.error("RmdChlsAdapter", "onClick() 我的频道-播放列表项，频道为空！");
            return;
        }
        AppLogger.info("RmdChlsAdapter", "onClick() 我的频道-单击播放按钮channelInfo=" + channelInfo.toJson().toString());
        if (channelInfo.chl_type == 20 || channelInfo.chl_type == 19) {
            VideoPlayBiz.playVideoByTv(adapter.context, position, button, channelInfo, null);
        } else {
            VideoPlayBiz.playVideo(adapter.context, position, button, channelInfo.v_info, null);
        }

    }
}
