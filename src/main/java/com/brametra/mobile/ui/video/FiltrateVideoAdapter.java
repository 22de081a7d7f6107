/*
 * Binds a list of VideoInfo records to list rows showing a poster, a pay badge, a score and a
 * title. Each row's play button takes its state from TVMgr's current playback and is disabled when
 * the user is not logged in or WiseDevMgr reports the center offline. A tap on the row goes back
 * into onItemClick through ItemClickListener and opens a video or channel detail page. A tap on
 * the button area hands the item to VideoPlayBiz through PlayClickListener. setVideos swaps the
 * list and refreshes the view.
 */
package com.brametra.mobile.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.ChannelDetailActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 视频列表适配器
 */
public class FiltrateVideoAdapter extends BaseAdapter {

	/**
	 * Context is kept to start detail pages from onItemClick and is read by PlayClickListener
	 * when playing.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference and may be null; getCount and getItem treat null as an empty list.
	 */
	private List<VideoInfo> videos;
	
	public FiltrateVideoAdapter(Context context,List<VideoInfo> videos) {
		this.context = context;
		this.videos = videos;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * notifyDataSetChanged makes the ListView query getCount and getView again, so rows show the
	 * new list.
	 */
	public void setVideos(List<VideoInfo> videos){
		this.videos = videos;
		this.notifyDataSetChanged();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its child views are cached in a ViewHolder stored as the
		// tag; a recycled row gets its holder back from the tag. Every bind step below sets all
		// fields again, so nothing from the row's previous item stays visible.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_list_filtrate_video, null);
			holder = new ViewHolder(this);
			holder.poster = (ImageView) convertView.findViewById(R.id.img_poster);
			holder.selectorView = convertView.findViewById(R.id.selector_view);
			holder.scoreText = (TextView) convertView.findViewById(R.id.txt_score);
			holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.layout_bg);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.layout_btn);
			holder.playButton = (VideoPlayButton) convertView.findViewById(R.id.btn_play);
			holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
			holder.payIcon = (ImageView) convertView.findViewById(R.id.img_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据绑定
		VideoInfo info = videos.get(position);
		// Basic fields are bound first, then listeners and the play state.
		bindBasicInfo(holder,info);
		bindActions(holder,info,position);
		return convertView;
	}
	
	/** 公共信息绑定*/
	private void bindBasicInfo(ViewHolder holder, VideoInfo info) {
		// 图片
		if(!TextUtils.isEmpty(info.img)){
			// An empty or null image URL sets the placeholder drawable, so a recycled row never
			// keeps an earlier poster.
			ImageLoader.loadImage(holder.poster, info.img);
		} else {
			ImageLoader.setImageResource(holder.poster, R.drawable.common_movie_place_holder);
		}
		// 标识
		int iconId = info.getPayStatusIconId();
        // An icon id of 0 means the item has no pay badge, and the badge view is hidden.
        if (iconId != 0) {
        	ImageLoader.setImageResource(holder.payIcon, iconId);
        	holder.payIcon.setVisibility(View.VISIBLE);
        } else {
        	holder.payIcon.setVisibility(View.GONE);
        }
		// Mark
		String score = info.mark;
		// The score is hidden when it is empty or "0". A one-character score gains ".0", so "8"
		// shows as "8.0", while "7.5" shows unchanged.
		if (TextUtils.isEmpty(score) || score.equals("0")) {
			holder.scoreText.setVisibility(View.GONE);
		} else {
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.scoreText.setText(info.mark.length() ==1 ? info.mark + ".0" : info.mark);
		}
		// title
		holder.titleText.setText(info.title);
	}

	/** 操作绑定 */
	private void bindActions(ViewHolder holder, VideoInfo info, int position) {
		// A new listener is made on every bind so it carries this row's own item and position, not
		// those of the row's earlier use.
		holder.selectorView.setOnClickListener(new ItemClickListener(this,info,position));
		// Without a login or an online center, the button shows status 4 and its listener is
		// removed, so a recycled row cannot keep a working play listener.
		if(!UserSession.isLoggedIn() || !WiseDevMgr.isCenterOnline()){
			holder.playButton.setPlayStatus(4);
			holder.buttonLayout.setOnClickListener(null);
		}else{
			updatePlayStatus(holder,info);
			holder.buttonLayout.setOnClickListener(new PlayClickListener(this,info,position,holder.playButton));
		}
	}

	/**更新按钮状态*/
	private void updatePlayStatus(ViewHolder holder, VideoInfo info) {
		boolean isCurrentPlaying = false;
		// QQ items are matched by qqcid against TVMgr's playing qqcid. Other items match when
		// their id equals TVMgr's video id or its text form equals the playing channel id, for
		// example id 42 against "42".
		if(info.v_source.equals(AppEnv.VIDEO_SOURCE_QQ)){
			if(!TextUtils.isEmpty(info.qqcid)){
				isCurrentPlaying = info.qqcid.equals(TVMgr.getPlayingQqcid());
			}
		}else{
			if(info.id == TVMgr.getVideoId() || String.valueOf(info.id).equals(TVMgr.getPlayingChlId())){
				isCurrentPlaying = true;
			}
		}
		// The current item shows status 2 while playback is preparing and 3 otherwise; any other
		// item shows 1.
		if(isCurrentPlaying){
			if(TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE){
				holder.playButton.setPlayStatus(2);
			}else{
				holder.playButton.setPlayStatus(3);
			}
		} else {
			holder.playButton.setPlayStatus(1);
		}
	}

	/**点击事件*/
	void onItemClick(VideoInfo info,int position) {
		// A null item is logged and ignored.
		if (info == null) {
			AppLogger.error("FiltrateVideoAdapter", "onItemClick() 单击的视频对象为空position=" + position);
			return;
		}
		Intent itDetail = null;
		// videoType 1 opens the video detail page with the VideoInfo. Any other value opens the
		// channel detail page with the item converted to a ChannelInfo.
		if (info.videoType == 1) {// 视频详情页
			itDetail = new Intent(this.context,VideoDetailActivity.class);
			itDetail.putExtra("tag", "filter_video");
			itDetail.putExtra("video_info",info);
			itDetail.putExtra("TITLE", info.title);
		} else {// 频道详情页
			itDetail = new Intent(this.context,ChannelDetailActivity.class);
			itDetail.putExtra("tag", "filter_video");
			ChannelInfo channelInfo = info.convertIntoChannel();
			itDetail.putExtra("rmdchl", channelInfo);
			itDetail.putExtra("TITLE",info.title);
		}
		this.context.startActivity(itDetail);
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos == null ? null : videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell items apart.
		return 0;
	}

}
