/*
 * Handles a tap on a result row's play area for one video at one list position. When the row's
 * button reports play status 2 or 3, the video goes straight to TVMgr as a portal video. Otherwise
 * VideoPlayBiz.playVideo receives the adapter context, position, button and video.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoType;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.media.VideoInfo;

class VideoPlayClickListener implements View.OnClickListener {
  final VideoListAdapter adapter;
  
  private VideoInfo videoInfo;
  
  private int position;
  
  private VideoPlayButton playButton;
  
  public VideoPlayClickListener(VideoListAdapter adapter,VideoInfo videoInfo,int position,VideoPlayButton playButton) {
    this.adapter = adapter;
    this.videoInfo = videoInfo;
    this.position = position;
    this.playButton = playButton;
  }

  @Override
  public void onClick(View v) {
    // instanceof also acts as a null check, so a null button skips the status test and falls
    // through to VideoPlayBiz.
    if(playButton instanceof VideoPlayButton){
      int status = playButton.getPlayStatus();
      if(status == 3||status == 2){
        TVMgr.playVideo(videoInfo, VideoType.PORTAL_VIDEO);
        return;
      }
    }
    VideoPlayBiz.playVideo(adapter.context, position, playButton, videoInfo, VideoType.PORTAL_VIDEO);
    
  }
}
