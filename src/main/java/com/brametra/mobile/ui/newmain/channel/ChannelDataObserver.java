/*
 * Callback interface for video data results: videos and channels keyed by a filter string, the
 * category list, and filtered videos. MovieDataObserver implements it on behalf of MovieFragment.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;

import java.util.List;

public interface ChannelDataObserver {
    void onVideosLoaded(String filter, List<VideoInfo> videoInfos);

    void onCategoriesLoaded(List<VideoCategory> categories);

    void onChannelsLoaded(String filter, List<ChannelInfo> channelInfos);

    void onFilteredVideosLoaded(String filter, List<VideoInfo> videoInfos);
}
