/*
 * Lists a channel's videos in a RecyclerView using one of two layouts, chosen by AppEnv.v_source.
 * With the "qq" source each row is a grid of up to PAGE_SIZE posters taken from videoPages; with
 * any other source each row is one video. setVideos replaces the data, decides whether the single
 * no-data row is shown, rebuilds the pages in grid mode and notifies the view. Holders are
 * inflated with the context field rather than the parent, so setContext must be called before the
 * first layout. A tap leads to one of three places: playVideo, which opens a detail or channel
 * screen; PlayButtonClickListener, which plays through VideoPlayBiz; or the share popup.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.ChannelDetailActivity;
import com.brametra.mobile.likechl.MyFavVideoActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.ui.video.VideoDetailActivity;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;
import com.brametra.sdk.ui.ItemViewHolder;
import com.brametra.sdk.ui.RecyclerAdapter;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.language.datatype.StringUtils;
import org.ixvarex.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerAdapter {

	/**
	 * TYPE_NO_DATA is used for every position while emptyState is set.
	 */
	private static final int TYPE_NO_DATA = 0;
	private static final int TYPE_VIDEO_ITEM = 1;
	private VideoCategory category;
	/**
	 * When true, the adapter reports exactly one row, the no-data placeholder, no matter what
	 * videos holds.
	 */
	private boolean emptyState;
	/**
	 * Holds the very list passed to setVideos, not a copy, so later changes made by the caller
	 * show up on the next bind.
	 */
	private List<VideoInfo> videos = new ArrayList<VideoInfo>();
	/**
	 * Package-visible because the click listeners and ToastHandler2 read it; it stays null until
	 * setContext is called.
	 */
	Context context;
	/**
	 * VideoShareAction passes this to LikeChannelManager.addLikeVideo, and ToastHandler2 shows the
	 * messages it receives as toasts on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ToastHandler2(VideoListAdapter.this, Looper
			.getMainLooper());

	private String tid;
	/**
	 * The videos split into rows of PAGE_SIZE; this is only rebuilt and read in grid mode.
	 */
	private List<List<VideoInfo>> videoPages = new ArrayList<List<VideoInfo>>();

	private boolean isLoggedIn() {
		return UserSession.isLoggedIn();
	}

	/**
	 * A videoType of 1 opens VideoDetailActivity with tid, the video and a fire_from label that
	 * ends in the category name. Any other type is converted to a ChannelInfo and opens
	 * MyFavVideoActivity when chl_type is 19, otherwise ChannelDetailActivity.
	 */
	void playVideo(Context context, VideoInfo info) {
		if (info.videoType == 1) {
			Intent intent = new Intent(context, VideoDetailActivity.class);
			// NEW_TASK lets the activity start even when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("tid", tid);
			intent.putExtra("video_info", info);
			// The category is looked up from tid once and cached for later taps.
			if (category == null) {
				category = MovieDataCenter.findCategory(tid);
			}
			intent.putExtra("fire_from", "频道" + "/" + category.name);
			context.startActivity(intent);
		} else {
			// 播放视频频道
			ChannelInfo channelInfo = info.convertIntoChannel();
			final Bundle options = new Bundle();
			options.putString("fire_from", "rmdchl_list");
			options.putString("tag", "rmdchl_list");
			options.putSerializable("rmdchl", channelInfo);
			Intent intent = null;
			if (channelInfo.chl_type == 19) {
				intent = new Intent(context, MyFavVideoActivity.class);
			} else {
				intent = new Intent(context, ChannelDetailActivity.class);
			}
			intent.putExtras(options);
			context.startActivity(intent);
		}
	}

	public VideoListAdapter(String tid) {
		this.tid = tid;
	}

	/**
	 * The placeholder is half the screen height, which is 960 pixels on a screen 1920 pixels tall.
	 */
	private ItemViewHolder createNoDataHolder(Context context) {
		View view = View.inflate(context, R.layout.layout_no_data, null);
		int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5F);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);
		NoDataHolder holder = new NoDataHolder(this, view);
		holder.icon = (ImageView) view.findViewById(R.id.iv_img);
		holder.message = (TextView) view.findViewById(R.id.tv_content);
		holder.message.setText("查询视频失败，请下拉列表重新查询。");
		return holder;
	}

	private ItemViewHolder createVideoHolder(Context context) {
		View view = View.inflate(context, R.layout.item_list_video_new, null);
		VideoItemHolder holder = new VideoItemHolder(this, view);
		holder.poster = (ImageView) view.findViewById(R.id.iv_movie_pic);
		holder.titleText = (TextView) view.findViewById(R.id.tv_movie_title);
		holder.stateText = (TextView) view.findViewById(R.id.tv_movie_state);
		holder.rating = (StarRateView) view.findViewById(R.id.srv_movie_score);
		holder.itemLayout = (RelativeLayout) view
				.findViewById(R.id.movie_list_layout);
		holder.descText = (TextView) view.findViewById(R.id.tv_movie_desc);
		holder.scoreText = (TextView) view.findViewById(R.id.tv_movie_score);
		holder.moreLayout = (RelativeLayout) view.findViewById(R.id.rl_more);
		holder.moreButton = (ImageView) view.findViewById(R.id.btn_list_more);
		holder.playLayout = (LinearLayout) view
				.findViewById(R.id.layout_play);
		holder.playButton = (VideoPlayButton) view
				.findViewById(R.id.btn_play);
		holder.vipIcon = (ImageView) view.findViewById(R.id.img_vip);
		return holder;
	}

	/**
	 * Grid rows use PosterViewHolder, which looks up its own views in findViews.
	 */
	private PosterViewHolder createGridHolder(Context context) {
		View view = View.inflate(context, R.layout.item_list_new_video, null);
		return new PosterViewHolder(view).findViews();
	}

    /**
     * Posters per grid row. getItemIndex multiplies by a literal 5, so the two values have to stay
     * equal.
     */
    private static final int PAGE_SIZE = 5;

	private boolean isQqSource() {
		return "qq".equals(AppEnv.v_source);
	}

	/**
	 * Splits videos into consecutive chunks of PAGE_SIZE: 12 videos give rows of 5, 5 and 2,
	 * covering indices 0-4, 5-9 and 10-11.
	 */
	private void rebuildPages() {
		if (videoPages == null) {
			videoPages = new ArrayList<List<VideoInfo>>();
		}
		videoPages.clear();
		int pages = getPageCount();
		if (videos != null) {
            for (int i = 0; i < pages; i++) {
                List<VideoInfo> pageInfo = new ArrayList<VideoInfo>();
                // The l < videos.size() bound stops the last, shorter page from reading past the
                // end of the list.
                for (int l = i * PAGE_SIZE; l < (i + 1) * PAGE_SIZE && l < videos.size(); l++) {
                    pageInfo.add(videos.get(l));
                }
                videoPages.add(pageInfo);
            }
		}
	}

	/**
	 * Rounds up: 10 videos give 2 pages, 11 give 3, and none give 0.
	 */
	private int getPageCount() {
		if (videos == null) {
			return 0;
		} else if (videos.size() % PAGE_SIZE == 0) {
			return videos.size() / PAGE_SIZE;
		} else {
			return videos.size() / PAGE_SIZE + 1;
		}
	}

	@Override
	public int getItemCount() {
		if (emptyState) {
			return 1;
		}
		return isQqSource() ? videoPages.size() : videos.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (emptyState) {
			return TYPE_NO_DATA;
		}
		return TYPE_VIDEO_ITEM;
	}
	
	/**
	 * Turns a grid row and slot into a flat video index: row 2, slot 3 gives 13.
	 */
	public int getItemIndex(int position, int index) {
		return position * 5 + index;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewHolder holder = null;
		switch (viewType) {
		case TYPE_NO_DATA:
			holder = createNoDataHolder(context);
			break;
		case TYPE_VIDEO_ITEM:
			// onBindViewHolder casts using the same source check, so holder kind and binding match
			// as long as AppEnv.v_source does not change in between.
			holder = isQqSource() ? createGridHolder(context) : createVideoHolder(context);
			break;
		}
		return holder;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		// The no-data holder only needs its image here, since its message was set when it was
		// created.
		if (emptyState) {
			NoDataHolder noDataHolder = (NoDataHolder) holder;
			ImageLoader.setImageResource(noDataHolder.icon,
					R.drawable.img_no_data);
			return;
		}
		if (isQqSource()) {
			PosterViewHolder gridHolder = (PosterViewHolder) holder;
			List<VideoInfo> pageInfo = videoPages.get(position);
			bindGridRow(gridHolder, pageInfo);
			bindGridPlayStates(gridHolder, pageInfo, position);
		} else {
			VideoItemHolder itemHolder = (VideoItemHolder) holder;
			VideoInfo video = videos.get(position);
			bindVideoInfo(itemHolder, video);
			bindVideoActions(itemHolder, video, position);
		}
	}

	/**
	 * Binds the first videos.size() slots and skips null entries. A recycled row may have shown
	 * another page, so the slots left without a video are made INVISIBLE (keeping their width)
	 * and the others VISIBLE again.
	 */
	private void bindGridRow(PosterViewHolder holder, List<VideoInfo> videos) {
		for (int i = 0; i < PAGE_SIZE; i++) {
			VideoInfo info = i < videos.size() ? videos.get(i) : null;
			holder.getPosterSelector(i).setVisibility(info != null ? View.VISIBLE : View.INVISIBLE);
			if (info != null) {
				bindGridItem(holder, info, i);
			}
		}
	}

	/**
	 * A poster URL is loaded resized to the video_poster_width and video_poster_height dimensions,
	 * and a missing URL shows the placeholder drawable. Each optional view is set to VISIBLE or
	 * GONE explicitly, so a recycled row keeps nothing from its previous video.
	 */
	private void bindVideoInfo(VideoItemHolder holder, VideoInfo info) {
		int w = (int) context.getResources().getDimension(
				R.dimen.video_poster_width);
		int h = (int) context.getResources().getDimension(
				R.dimen.video_poster_height);
		if (!TextUtils.isEmpty(info.img)) {
			ImageLoader.loadImageResized(holder.poster, info.img, w, h);
		} else {
			ImageLoader.setImageResource(holder.poster,
					R.drawable.common_movie_place_holder);
		}
		
		int payIconId = info.getPayStatusIconId();
		if (payIconId != 0) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			ImageLoader.setImageResource(holder.vipIcon, payIconId);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		holder.titleText.setText(StringUtils.toPlainText(info.title));
		// qxd_cn is preferred and qxd is the fallback; the state line is hidden when both are
		// empty.
		String remark = info.qxd_cn;
		if (TextUtils.isEmpty(remark)) {
			remark = info.qxd;
		}
		if (!TextUtils.isEmpty(remark)) {
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText(remark);
		} else {
			holder.stateText.setVisibility(View.GONE);
		}
		float rate = 0;
		if (!TextUtils.isEmpty(info.mark)) {
			// Text that is not a number makes parseFloat throw NumberFormatException. An empty
			// mark, or one parsing to zero such as "0" or "0.0", hides both the stars and the
			// score text.
			rate = Float.parseFloat(info.mark);
		}
		if (rate == 0) {
			holder.rating.setVisibility(View.GONE);
			holder.scoreText.setVisibility(View.GONE);
		} else {
			holder.rating.setVisibility(View.VISIBLE);
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.rating.setCurrentRate(rate);
			holder.scoreText.setText("" + info.mark);
		}
		String desc = info.banben;
		if (TextUtils.isEmpty(desc)) {
			holder.descText.setVisibility(View.GONE);
		} else {
			// A banben text containing the marker 评分 is hidden, the same as an empty one.
			if (desc.indexOf("评分") == -1) {
				holder.descText.setVisibility(View.VISIBLE);
				holder.descText.setText(desc);
			} else {
				holder.descText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills one slot of a grid row with its image, score, title and pay icon.
	 */
	private void bindGridItem(PosterViewHolder holder, VideoInfo info, int idx) {
		ImageView img = holder.getPosterImage(idx);

		if (img != null) {
			String url = null;
			// On Wi-Fi pic_722x354 is used, otherwise small_hori_pic; if the chosen URL is empty,
			// the placeholder is shown instead.
			if (NetworkUtils.isWifi(AppRuntime.getInstance().appContext)) {
				url = info.pic_722x354;
			} else {
				url = info.small_hori_pic;
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.loadImage(img, url);
			} else {
				ImageLoader.setImageResource(img,
						R.drawable.common_movie_place_holder);
			}
		}

		TextView score = holder.getScoreText(idx);
		if (score != null) {
			if (TextUtils.isEmpty(info.mark) || info.mark.equals("0")) {
				score.setVisibility(View.GONE);
			} else {
				String scoreText = info.mark;
				// A one-character score gets ".0" appended, so "8" is shown as "8.0"; "0" and
				// empty scores were already hidden above.
				if (scoreText.length() == 1) {
					scoreText += ".0";
				}
				score.setVisibility(View.VISIBLE);
				score.setText(scoreText);
			}

		}

		TextView title = holder.getTitleText(idx);
		if (title != null) {
			if (!TextUtils.isEmpty(info.title)) {
				title.setText(info.title);
			} else {
				// Cleared explicitly so that a recycled slot does not keep an older title.
				title.setText("");
			}
		}
		
		int icon = info.getPayStatusIconId();
		if (icon == 0) {
			holder.getPayImage(idx).setVisibility(View.GONE);
		} else {
			holder.getPayImage(idx).setVisibility(View.VISIBLE);
			ImageLoader.setImageResource(holder.getPayImage(idx), icon);
		}
	}

	private void bindVideoActions(VideoItemHolder holder, VideoInfo info,
			int position) {
		// The more button is visible and clickable only for logged-in users; INVISIBLE keeps its
		// space in the layout.
		if (isLoggedIn()) {
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.moreLayout.setOnClickListener(new ShareMenuClickListener(
					this, info));
		} else {
			holder.moreButton.setVisibility(View.INVISIBLE);
			holder.moreLayout.setOnClickListener(null);
		}
		// In debug mode the whole more area is hidden, regardless of login.
		if (AppRuntime.isDebugMode()) {
			holder.moreLayout.setVisibility(View.GONE);
		} else {
			holder.moreLayout.setVisibility(View.VISIBLE);
		}
		holder.itemLayout.setOnClickListener(new PlayClickListener2(VideoListAdapter.this, info));
		bindPlayAction(holder, info, position);
	}

	private void bindGridPlayStates(PosterViewHolder holder,
			List<VideoInfo> videos, int position) {
		// Only the first videos.size() slots are bound here. Empty slots keep their old listeners,
		// but bindGridRow has already made them INVISIBLE.
		for (int i = 0; i < videos.size(); i++) {
			VideoInfo info = videos.get(i);
			LinearLayout buttonLayout = holder.getButtonLayout(i);
			VideoPlayButton playButton = holder.getPlayButton(i);
			View selector = holder.getPosterSelector(i);
			if (buttonLayout != null && playButton != null) {
				// PlayButtonClickListener later passes on the flat index from getItemIndex.
				bindPlayEvents(selector, buttonLayout, playButton, info, getItemIndex(position, i));
			}
		}
	}

	private void bindPlayEvents(View selector, LinearLayout layout,
			VideoPlayButton playButton, VideoInfo info, int position) {
		selector.setOnClickListener(new VideoItemClickListener(VideoListAdapter.this, info));
		if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
			layout.setOnClickListener(new PlayButtonClickListener(
					VideoListAdapter.this, info, position, playButton));
			updatePlayStatus(playButton, info);
		} else {
			layout.setOnClickListener(null);
			playButton.setPlayStatus(4);
		}
	}

	/**
	 * For the QQ source, a video counts as playing when its qqcid equals TVMgr's playing qqcid or,
	 * for videoType 2, the playing channel id. For other sources its id must equal TVMgr's video
	 * id, or match the playing channel id as text. A playing video shows status 2 while TVMgr is
	 * preparing and 3 otherwise; any other video shows 1.
	 */
	private void updatePlayStatus(VideoPlayButton playButton, VideoInfo info) {
		boolean playing = false;
		if (info.v_source.equals(AppEnv.VIDEO_SOURCE_QQ)) {
			if (!TextUtils.isEmpty(info.qqcid)) {
				playing = info.qqcid.equals(TVMgr.getPlayingQqcid());
			} else {
				playing = false;
			}
			if (info.videoType == 2) {
				if (playing || (info.qqcid != null && info.qqcid.equals(TVMgr.getPlayingChlId())))
					playing = true;
			}
		} else if (info.id == TVMgr.getVideoId()
					|| String.valueOf(info.id)
							.equals(TVMgr.getPlayingChlId())) {
				playing = true;
			}
		if (playing) {
			if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE) {
				playButton.setPlayStatus(2);
			} else {
				playButton.setPlayStatus(3);
			}
		} else {
			playButton.setPlayStatus(1);
		}
	}

	/**
	 * The list-row counterpart of bindPlayEvents and updatePlayStatus, with the same login and
	 * center check and the same status values, except that its QQ branch has no videoType 2
	 * channel-id match.
	 */
	private void bindPlayAction(VideoItemHolder holder, VideoInfo info,
			int position) {
		if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
			holder.playLayout.setOnClickListener(new PlayButtonClickListener(
					this, info, position, holder.playButton));
			boolean playing = false;
			if (info.v_source.equals(AppEnv.VIDEO_SOURCE_QQ)) {
				if (!TextUtils.isEmpty(info.qqcid)) {
					playing = info.qqcid.equals(TVMgr.getPlayingQqcid());
				} else {
					playing = false;
				}
			} else if (info.id == TVMgr.getVideoId()
					|| String.valueOf(info.id)
							.equals(TVMgr.getPlayingChlId())) {
				playing = true;
			}
			if (playing) {
				if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE) {
					holder.playButton
							.setPlayStatus(2);
				} else {
					holder.playButton
							.setPlayStatus(3);

				}
			} else {
				holder.playButton.setPlayStatus(1);
			}
		} else {
			holder.playButton.setPlayStatus(4);
			holder.playLayout.setOnClickListener(null);
		}
	}

	/**
	 * A null list becomes an empty one. The placeholder row appears only when emptyMessage is true
	 * and the list is empty; with emptyMessage false, an empty list simply shows no rows.
	 */
	public void setVideos(List<VideoInfo> videos, boolean emptyMessage) {
		if (videos == null) {
			this.videos = new ArrayList<VideoInfo>();
		} else {
			this.videos = videos;
		}
		if (emptyMessage && this.videos.isEmpty()) {
			emptyState = true;
		} else {
			emptyState = false;
		}
		// Pages are rebuilt only in grid mode, since list mode reads videos directly.
		if (isQqSource()) {
			rebuildPages();
		}
		notifyDataSetChanged();
	}
}
