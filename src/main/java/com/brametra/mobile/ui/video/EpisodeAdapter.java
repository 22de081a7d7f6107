/*
 * Builds the episode grid's cells from one shared item layout, and hides the parts an item doesn't
 * use. getView keeps the looked-up views in a holder stored as the view's tag. For each item it
 * resets visibility, colors and listeners, then calls setPlaying. setPlaying compares TVMgr's
 * global play state with the shared VideoDetailInfo and the item's index, and highlights the
 * matching cell. setEpisodes and refresh let the owning screen swap the list and redraw it.
 */
package com.brametra.mobile.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.sdk.model.media.VideoDetailInfo;

import java.util.List;

/**
 * Episode grid adapter. Items with name "expand" or "pack_up" draw as a toggle row, "正片" as the wide
 * bottom layout, and others as a button. The currently playing item is highlighted and not
 * clickable.
 */
public class EpisodeAdapter extends BaseAdapter {
	
	Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Replaced by setEpisodes. getCount and getItem treat null as empty, but passing null to
	 * setEpisodes clears the current list in place instead of dropping it.
	 */
	private List<VideoFilterItem> episodes;

	FilterSelectListener clickListener;
	
	/**
	 * Holds the source and ids of the listed show, which isPlaying compares with TVMgr's current
	 * video.
	 */
	VideoDetailInfo detail;
	
	public EpisodeAdapter(Context context, List<VideoFilterItem> episodes, VideoDetailInfo detail,
			FilterSelectListener clickListener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.detail = detail;
		this.episodes = episodes;
	}
	
	/**
	 * Runs after getView has applied the normal style, so the highlight overrides it. Items that
	 * aren't playing keep the normal look.
	 */
	private void setPlaying(FilterViewHolder holder, VideoFilterItem filter) {
		if (isPlaying(filter)) {
			setPlayingStyle(holder, filter);
		}
	}
	
	/**
	 * TVMgr must be in STATE_PLAYING. "qq" sources match on qqcid and others on id, and the
	 * episode index must match too. Example: index 2 matches "2".
	 */
	private boolean isPlaying(VideoFilterItem filter) {
		boolean playing = false;
		
		boolean hasSetId = false;
		
		// Any state other than STATE_PLAYING leaves hasSetId false, so no item is highlighted and
		// every item stays clickable.
		if(TVMgr.getPlayState() == VideoPlayState.STATE_PLAYING) {
			hasSetId = true;
		}
		
		if("qq".equals(detail.v_source)) {
			playing = hasSetId && detail.qqcid.equals(TVMgr.getPlayingQqcid());
		} else {
			playing = hasSetId && detail.id == TVMgr.getVideoId();
		}
		
		playing = playing && String.valueOf(filter.index).equals(TVMgr.getPlayingEpisode());
		
		return playing;
	}
	
	/**
	 * Both shapes use the same orange, and their click listener is cleared so the episode already
	 * playing ignores taps. The next getView for this view sets a listener again.
	 */
	private void setPlayingStyle(FilterViewHolder holder, VideoFilterItem filter) {
		if (filter.key.equals("正片")) {
			
			holder.layoutBottom.setOnClickListener(null);
			holder.layoutBottom.setBackgroundColor(Color.parseColor("#FD954E"));
			holder.countView.setTextColor(Color.WHITE);
		} else {
			
			holder.button.setBackgroundColor(Color.parseColor("#FD954E"));
			holder.button.setTextColor(Color.WHITE);
			holder.button.setOnClickListener(null); 
		}
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}
	
	/**
	 * A null argument empties the list the adapter already holds; any other list replaces the
	 * reference without copying.
	 */
	public void setEpisodes(List<VideoFilterItem> episodes) {
		if (episodes == null) {
			this.episodes.clear();
		} else {
			this.episodes = episodes;
		}
		
		refresh();
	}

	@Override
	public int getCount() {
		return (episodes == null) ? 0 : episodes.size();
	}

	@Override
	public Object getItem(int position) {
		return (episodes == null) ? null : episodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FilterViewHolder holder;
		
		// Each branch below resets visibility, background, text color and listener, because a
		// recycled view can still carry another item's state, such as the orange playing
		// highlight.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_episode_item_new, null);
			holder = new FilterViewHolder(this);
			
			holder.button = (Button) convertView.findViewById(R.id.btn_episode_title);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_more);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_more);
			holder.layoutTop = (LinearLayout) convertView.findViewById(R.id.layout_more);
			
			holder.layoutBottom = (LinearLayout) convertView.findViewById(R.id.layout_movie);
			holder.countView = (TextView) convertView.findViewById(R.id.txt_episode);
			
			convertView.setTag(holder);
		} else {
			holder = (FilterViewHolder) convertView.getTag();
		}
		
		VideoFilterItem filter = (VideoFilterItem) getItem(position);
		
		if (filter != null) {
			// The toggle is chosen by name, while the shown text comes from key. The toggle's
			// listener gets only the name.
			if (filter.name.equals("expand") || filter.name.equals("pack_up")) {
				holder.layoutBottom.setVisibility(View.GONE);
				
				holder.titleView.setText(filter.key);
				holder.layoutTop.setVisibility(View.VISIBLE);
				holder.button.setVisibility(View.GONE);
				
				holder.layoutTop.setOnClickListener(new FilterValueClickListener(this, filter.name));
				
				if (filter.name.equals("expand")) {
					holder.iconView.setImageResource(R.drawable.icon_more_arrow);
				} else {
					holder.iconView.setImageResource(R.drawable.icon_more_arrow2);
				}
			} else {
				holder.layoutTop.setVisibility(View.GONE);
				
				// The wide bar is chosen by key. VideoDetailActivity gives every episode the key
				// 正片 when the detail's tid is 1.
				if("正片".equals(filter.key)) {
					holder.layoutBottom.setVisibility(View.VISIBLE);
					
					holder.button.setVisibility(View.GONE);
					
					holder.layoutBottom.setBackgroundResource(R.drawable.selector_normal_btn);
					holder.countView.setTextColor(Color.WHITE);
					
					holder.layoutBottom.setOnClickListener(new FilterPlayClickListener(this, filter));
				} else {
					holder.layoutBottom.setVisibility(View.GONE);
					
					holder.button.setText(filter.key);
					
					holder.button.setVisibility(View.VISIBLE);
					holder.button.setBackgroundResource(R.drawable.selector_video_episode);
					holder.button.setTextColor(Color.BLACK);
					
					holder.button.setOnClickListener(new FilterPlayClickListener(this, filter));
				}
				
				setPlaying(holder, filter);
			}
		}
		
		return convertView;
	}

}
