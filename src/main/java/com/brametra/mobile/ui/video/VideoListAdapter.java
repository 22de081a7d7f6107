/*
 * Supplies rows for the video search results list from an internal VideoInfo list. replaceVideos
 * starts a new result set and appendVideos adds a further page. Both ignore a null list and record
 * the keyword that new rows receive as their list type. getView reuses row holders through view
 * tags, binds each video and attaches a play listener built for that row's position.
 */
package com.brametra.mobile.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.media.VideoInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */
@SuppressLint("InflateParams")
public class VideoListAdapter extends BaseAdapter {
  private final String TAG = "SearchVideoAdapter";

  private LayoutInflater inflater;

  private String searchKeyword;

  Context context;

  private Handler handler;

  /** 视频列表数据 */
  private List<VideoInfo> videos = new ArrayList<VideoInfo>();

  /**
   * A non-null items list is kept as is, not copied, so later clear and addAll calls also change
   * the caller's list. Otherwise the adapter starts with its own empty list.
   */
  public VideoListAdapter(Context context, Handler handler, List<VideoInfo> items, ListView listView) {
    this.context = context;
    this.handler = handler;
    inflater = LayoutInflater.from(this.context);

    if (items != null) {
      videos = items;
    }
  }

  public VideoInfo getVideoInfo(int position) {
    // Returns null for positions at or past the end instead of throwing, but a negative position
    // still throws from List.get.
    return (position < videos.size()) ? videos.get(position) : null;
  }

  public void refresh() {
    notifyDataSetChanged();
  }
  
  /**
   * @desc 重新设置搜索视频列表，作为新搜索 添加视频列表到内部变量videos中，同时刷新列表
   */
  public void replaceVideos(List<VideoInfo> movies, String key) {
    if (movies != null) {
      searchKeyword = key;
      // Clearing and refilling keeps the same list object, which may be shared with the caller
      // through the constructor.
      videos.clear();
      videos.addAll(movies);
      refresh();
    }
  }
  
  private boolean showLabel = false;
  
  /**
   * @desc 设置视频项是否显示标志
   */
  public void setShowLabel(boolean isShow) {
    showLabel = isShow;
    AppLogger.debug(TAG, "setIsShowLabel() 设置视频项是否显示标志mIsShowLabel=" + showLabel);
  }

  /**
   * @desc 添加视频列表到内部变量videos中,同时刷新列表
   */
  public void appendVideos(List<VideoInfo> movies, String key) {
    if (movies != null) {
      searchKeyword = key;
      videos.addAll(movies);
      refresh();
    }
  }

  @Override
  public int getCount() {
    // With the videos list never reassigned to null here, this is simply its size.
    return (videos != null) ? videos.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return getVideoInfo(position);
  }

  @Override
  public long getItemId(int position) {
    VideoInfo l = null;
    if (position < videos.size()) {
      l = videos.get(position);
    }
    // A null entry or a position past the end reports id 0.
    return l != null ? l.id : 0;
  }
  
  protected final View.OnClickListener loginClickListener = new LoginCheckClickListener(this);

  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    VideoItemViewHolder item = null;
    if (convertView == null) {
      // 自己写的布局
      convertView = inflater.inflate(R.layout.search_video_list_item, null);
      item = new VideoItemViewHolder(convertView);
      // The keyword is applied only when a row is first inflated, so recycled rows keep the list
      // type they were created with.
      item.setListType(searchKeyword);
      convertView.setTag(item);
    } else {
      item = (VideoItemViewHolder) convertView.getTag();
    }
    // Unlike getVideoInfo, this get has no bounds check, so position must be below getCount.
    final VideoInfo info = videos.get(position);
    if (info != null) {
      item.bind(info);
      // A new listener on every bind captures this row's current video and position, replacing the
      // one from the row's earlier use.
      item.playLayout.setOnClickListener(new VideoPlayClickListener(this, info, position, item.playButton));
  
      // The more controls are hidden on every row with a non-null video.
      item.moreButton.setVisibility(View.GONE);
      item.moreLayout.setVisibility(View.GONE);
    }
    
    return convertView;
  }
}
