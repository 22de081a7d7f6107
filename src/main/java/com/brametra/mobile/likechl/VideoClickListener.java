/*
 * Per-row click listener that VideoListAdapter creates for one video and position; each click
 * forwards both to the adapter's OnVideoClickListener.
 */
package com.brametra.mobile.likechl;

import android.view.View;

import com.brametra.sdk.model.media.VideoInfo;

class VideoClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final VideoInfo info;
    final int position;

    VideoClickListener(VideoListAdapter adapter, VideoInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, and a null listener drops the click.
        if (adapter.listener != null) {
            adapter.listener.onVideoClick(info, position);
        }
    }
}
