/*
 * Backs the favorites video list for one channel, holding that channel and a list of VideoInfo.
 * Each row is built through FavVideoViewHolder, and its play and more areas are wired to listeners
 * that capture the row position. The list can be replaced, appended to or trimmed by id, and each
 * change to it calls notifyDataSetChanged. The handler passed in receives message 200 from the
 * more listener.
 */
package com.brametra.mobile.likechl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;

import java.util.ArrayList;
import java.util.List;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 
 * 描述：频道下的视频列表适配器
 * 
 *
 */
@SuppressLint("InflateParams")
public class MyFavVideoAdapter extends BaseAdapter {
	private final String tag="MyFavVideoAdapter";
	
	/**
	 * A null list becomes an empty ArrayList, so getCount and addVideos work before data arrives;
	 * a non-null list is kept by reference.
	 */
	public MyFavVideoAdapter(Context context, Handler handler, ChannelInfo channelInfo,
			List<VideoInfo> videos) {
		this.context = context;
		this.handler = handler;
		this.channelInfo = channelInfo;
		inflater = LayoutInflater.from(context);
		if (videos != null) {
			this.videos = videos;
			AppLogger.debug(tag, "MyLikeVideoAdapter() 传入的视频个数="
					+ videos.size());
		} else {
			this.videos = new ArrayList<VideoInfo>();
			AppLogger.debug(tag, "MyLikeVideoAdapter() 传入的视频列表为空。");
		}

	}

	/**
	 * An index at or past the end returns null instead of throwing.
	 */
	public VideoInfo getVideo(int index) {
		VideoInfo mediaInfo = null;
		if (videos != null && index < videos.size()) {
			mediaInfo = videos.get(index);
		}
		return mediaInfo;
	}
	
	/**
	 * 
	 * 从列表中按ID删除一个视频对象，并刷新列表
	 * 
	 */
	public VideoInfo removeVideo(String id) {

		// The search runs from the end and removes only the last match. The id may equal either
		// the numeric id as text or qqcid; for example, "42" matches a video with id 42. The list
		// is refreshed even when nothing matches, and null is returned in that case.
		if (videos == null || videos.size() == 0 || id == null
				|| id.equals("")) {
			return null;
		}
		int iPos = -1;
		int listSize = videos.size();
		for (int i = listSize - 1; i >= 0; i--) {
			VideoInfo info = videos.get(i);
			String idVideo = String.valueOf(info.id);
			String qqcid = info.qqcid;
			if (id.equals(idVideo) || id.equals(qqcid)) {
				iPos = i;
				break;
			}
		}
		VideoInfo pMediaInfo = null;
		if (iPos > -1) {
			pMediaInfo = videos.remove(iPos);
		}
		refresh();
		return pMediaInfo;
	}
	
	public void refresh(){
		notifyDataSetChanged();
	}


	/**
	 * A null channel keeps the current one. A null list leaves the data, totalCount and display
	 * untouched, while an empty list replaces them. type is only logged.
	 */
	public void setVideoList(ChannelInfo channelInfo, List<VideoInfo> videos, String type,
			int totalnum) {

		int size = videos != null ? videos.size() : 0;
		AppLogger.debug(
				tag,
				"setFavVideoList() 更新列表数据videoList.size=" + size + ", type="
						+ type + ", totalnum=" + totalnum);
		if (channelInfo != null) {
			this.channelInfo = channelInfo; 
		}
		if (videos != null) {
			this.totalCount = totalnum;
			this.videos = videos;
			refresh();
		}
	}
	
	/**
	 * 
	 * 添加多个视频到列表中，
	 * 
	 * @param videoInfos
	 *            要添加的多个视频
	 * 
	 */
	public void addVideos(List<VideoInfo> videoInfos, String type, int totalnum) {

		int size = videoInfos != null ? videoInfos.size() : 0;
		AppLogger.debug(tag,
				"addLikeVideo() 添加视频列表数据videoList.size=" + size + ", type="
						+ type + ", totalnum=" + totalnum);

		// A null or empty batch changes nothing, not even totalCount; otherwise totalCount is
		// overwritten with totalnum rather than summed.
		if (videoInfos != null && videoInfos.size() > 0) {
			this.totalCount = totalnum;
			this.videos.addAll(videoInfos);
			refresh();
		}

	}

	private List<VideoInfo> videos;//视频列表
	Context context;//上下文对象
	Handler handler;//Ui更新通知对象
	private LayoutInflater inflater;//布局管理器
	private ChannelInfo channelInfo;//频道实例对象
	private int totalCount = 0;
	/**
	 * One instance shared by the adapter; it only opens the clicked view's context menu.
	 */
	protected final View.OnClickListener contextMenuListener = new ContextMenuClickListener(
			this);

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getVideo(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Returns the video's numeric id, or 0 when the position is out of range, so every video
		// whose id is 0 also reports 0.
		VideoInfo mediaInfo = null;
		if (videos != null && arg0 < videos.size()) {
			mediaInfo = videos.get(arg0);
		}
		return mediaInfo != null ? mediaInfo.id : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		FavVideoViewHolder holder;

		// Rows are inflated once and then reused, and the holder travels in the view's tag so a
		// recycled view skips the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_favorites, null);
			holder = new FavVideoViewHolder(convertView, context, "频道");
			convertView.setTag(holder);

		} else {
			holder = (FavVideoViewHolder) convertView.getTag();
		}

		final VideoInfo info = videos.get(position);
		holder.bind(info, position, totalCount);

		// 点击 播放
		holder.playLayout.setOnClickListener(new FavVideoPlayClickListener(this,
				position, channelInfo, info, holder.playButton));
		// 更多
		holder.moreLayout.setOnClickListener(new FavVideoActionClickListener(
				this, position));
		// The more area is hidden on every row, whatever listener was set on it just above.
		holder.moreLayout.setVisibility(View.GONE);

		return convertView;
	}
}
