/*
 * Play button listener that chooses a player by message type. "portal_video" and "user_video"
 * messages play as shared messages, and "chl_video" messages with channel info play through their
 * ChannelInfo. Every call passes the adapter's context, the bound position and the row's play
 * button.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;

import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.ShareMsg;

class PlayButtonListener
        implements View.OnClickListener
{
    final MsgAdapter adapter;
    private ShareMsg msg;
    private VideoPlayButton playButton;
    private int position;

    public PlayButtonListener(MsgAdapter paramShareMsgAdapter, int paramInt, ShareMsg paramShareMsg, VideoPlayButton paramVideoPlayButton)
    {
        this.adapter = paramShareMsgAdapter;
        this.position = paramInt;
        this.msg = paramShareMsg;
        this.playButton = paramVideoPlayButton;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((this.msg.type.equals("portal_video")) || (this.msg.type.equals("user_video")))
        {
            VideoPlayBiz.playShareMsg(adapter.mContext, this.position, this.playButton, this.msg);
            return;
        }
        // A "chl_video" message without channelInfo, like any other type, does nothing.
        if ((this.msg.type.equals("chl_video")) && (this.msg.channelInfo != null))
        {
            ChannelInfo localChannelInfo = this.msg.channelInfo;
            // TV channel types are played as a channel, others as a single video
            if ((localChannelInfo.chl_type == 20) || (localChannelInfo.chl_type == 19) || (localChannelInfo.chl_type == 21))
            {
                VideoPlayBiz.playVideoByTv(adapter.mContext, this.position, this.playButton, localChannelInfo, null);
                return;
            }
            // Any other chl_type, for example 5, plays the channel's v_info as a single video.
            VideoPlayBiz.playVideo(adapter.mContext, this.position, this.playButton, localChannelInfo.v_info, null);
        }
    }
}
