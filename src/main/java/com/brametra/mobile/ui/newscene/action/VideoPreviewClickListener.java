/*
 * On click, asks VideoPlayBiz to load channels, handing it the fragment's stopHandler to receive
 * the resulting messages.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.brametra.mobile.ui.video.VideoPlayBiz;

class VideoPreviewClickListener implements View.OnClickListener {
    final VideoActionFragment fragment;

    VideoPreviewClickListener(VideoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        VideoPlayBiz.loadChannels(fragment.stopHandler);
    }
}
