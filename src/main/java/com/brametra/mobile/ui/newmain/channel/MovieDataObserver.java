/*
 * MovieFragment's listener on MovieDataCenter. Only the category result is handled, and the video,
 * channel and filtered-video callbacks do nothing.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;

import java.util.List;

class MovieDataObserver implements ChannelDataObserver {
    final MovieFragment owner;

    MovieDataObserver(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onVideosLoaded(String str, List<VideoInfo> list) {
    }

    @Override
    public void onCategoriesLoaded(List<VideoCategory> list) {
        // The list is stored on the fragment before posting, so that CategoriesApplyTask, which
        // later runs on the main thread through the shared handler, reads it from there.
        this.owner.categories = list;
        MovieFragment.mainHandler.post(new CategoriesApplyTask(this));
    }

    @Override
    public void onChannelsLoaded(String str, List<ChannelInfo> list) {
    }

    @Override
    public void onFilteredVideosLoaded(String str, List<VideoInfo> list) {
    }
}
