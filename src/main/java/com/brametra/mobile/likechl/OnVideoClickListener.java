/*
 * Callback that VideoListAdapter invokes with the tapped video and its row position.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.model.media.VideoInfo;

public interface OnVideoClickListener {

    void onVideoClick(VideoInfo video, int position);

}
