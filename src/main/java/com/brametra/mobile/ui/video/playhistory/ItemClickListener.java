/*
 * Click handler built for each list row that starts playback of that row's history entry through
 * VideoPlayBiz, passing the adapter's context, the row position and the row's play button. The
 * entry is captured when the listener is built, so the adapter creates a new listener on each bind
 * to keep it matched to the row.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoType;
import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import org.ixvarex.env.app.log.AppLogger;

class ItemClickListener implements View.OnClickListener {
    
    final PlayHistoryAdapter adapter;
    /**
     * These fields are set once in the constructor and never reassigned, so a listener always
     * plays the entry it was built with.
     */
    private PlayHistoryInfo info;
    private int position;
    private VideoPlayButton playButton;
    
    public ItemClickListener(PlayHistoryAdapter adapter, int position,
            PlayHistoryInfo entry, VideoPlayButton playButton) {
        this.adapter = adapter;
        this.info = entry;
        this.position = position;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View v) {
        // A null entry only logs an error, and no playback is attempted.
        if (info == null) {
            AppLogger.error("PlayHistoryAdatper", "onClick() 我的频道-播放列表项，频道为空！");
        } else {
            // Video type 1 plays the VideoInfo. Every other value is treated as a channel and
            // played through playVideoByTv. Both paths pass PORTAL_VIDEO.
            if (info.getVidoeType() == 1) {
                VideoInfo videoEntry = info.getVideoInfo();
                VideoPlayBiz.playVideo(adapter.context, position, playButton, videoEntry, VideoType.PORTAL_VIDEO);
            } else {
                ChannelInfo chlEntry = info.getChlInfo();
                VideoPlayBiz.playVideoByTv(adapter.context, position, playButton, chlEntry, VideoType.PORTAL_VIDEO);
            }
        }
    }
}
