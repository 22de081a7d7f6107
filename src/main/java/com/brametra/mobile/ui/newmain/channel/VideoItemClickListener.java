/*
 * bindPlayEvents sets this on each grid poster, so tapping a poster opens its video through
 * VideoListAdapter.playVideo whether or not the play control is active.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.brametra.sdk.model.media.VideoInfo;

class VideoItemClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;

    final VideoInfo info;

    VideoItemClickListener(VideoListAdapter videoListAdapter, VideoInfo videoInfo) {
        adapter = videoListAdapter;
        info = videoInfo;
    }

    public void onClick(View v) {
        adapter.playVideo(adapter.context, info); 
    }
}
