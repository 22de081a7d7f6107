/*
 * Handles the expand/collapse selection on the episode list. The "expand" value gives the adapter
 * the activity's full episodeList after it passes through appendCollapse. Any other value gives
 * the adapter a shortened preview of the list. When the activity has no adapter yet, the call only
 * logs and returns.
 */
package com.brametra.mobile.ui.video;

import java.util.List;

import org.ixvarex.env.app.log.AppLogger;

class ExpandToggleListener
 implements FilterSelectListener
{
	ExpandToggleListener(VideoDetailActivity activity)
  {
      this.activity = activity;
	}
	
	final VideoDetailActivity activity;
  @Override
  public void onSelect(String paramString)
  {
    if (activity.episodeAdapter == null)
    {
      AppLogger.error("VideoDetailActivity", "onClick() 单击展开收起按钮，适配器为空, type=" + paramString);
      return;
    }
    // Only the exact string "expand" expands; every other value, known or not, falls through to
    // the preview branch, and a null type throws here.
    if (paramString.equals("expand"))
    {
      List localList2 = activity.appendCollapse( activity.episodeList);
      activity.episodeAdapter.setEpisodes(localList2);
      return;
    }
    // Collapsing rebuilds the list from previewEpisodes, limited by EPISODE_PREVIEW_COUNT.
    List localList1 = activity.previewEpisodes( activity.episodeList,  VideoDetailActivity.EPISODE_PREVIEW_COUNT);
    activity.episodeAdapter.setEpisodes(localList1);
  }
}
