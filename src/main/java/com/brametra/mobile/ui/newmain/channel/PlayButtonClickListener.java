/*
 * Sends one video to VideoPlayBiz.playVideo as a PORTAL_VIDEO, along with the adapter's context
 * and the index and play button captured at bind time. VideoListAdapter attaches this listener
 * only while the user is logged in and the center is online; in grid rows the index is the flat
 * one from getItemIndex.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoType;
import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.sdk.model.media.VideoInfo;

class PlayButtonClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;

    private VideoInfo info;

    private int position;

    private View playButton;

    public PlayButtonClickListener(VideoListAdapter videoListAdapter, VideoInfo videoInfo,
            int position, View playButton) {
        adapter = videoListAdapter;
        this.info = videoInfo;
        this.position = position;
        this.playButton = playButton;
    }

    public void onClick(View v) {
        VideoPlayBiz.playVideo(adapter.context, position, playButton, info,
                VideoType.PORTAL_VIDEO);
    }
}
