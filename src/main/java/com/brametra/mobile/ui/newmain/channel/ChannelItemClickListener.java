/*
 * Handles a tap on a list row: a type 20 entry opens through openChannel, and any other entry
 * opens the video detail for its v_info; both start from the adapter's stored context.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.brametra.sdk.model.user.ChannelInfo;

class ChannelItemClickListener implements View.OnClickListener {

    final RecommendChlAdapter adapter;
    final ChannelInfo channelInfo;

    ChannelItemClickListener(RecommendChlAdapter adapter, ChannelInfo videoInfo) {
        this.adapter = adapter;
        this.channelInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        if (channelInfo.chl_type == 20) {
            adapter.openChannel(adapter.context, channelInfo);
        } else {
            adapter.openVideoDetail(adapter.context, channelInfo.v_info);
        }
    }
}
