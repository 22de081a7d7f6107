/*
 * Caches the views of one video list row and fills them from a VideoInfo. bind() chooses between a
 * user-upload layout and a movie layout by the mark field, and each path hides the other layout so
 * the row shows only one. The movie path fills title, image, VIP badge, quality state, rating and
 * description. It then sets the play button's status from login state, center connectivity and
 * whether TVMgr is playing this item. setListType must come before bind to affect the title,
 * because listType is read only while the movie info is filled.
 */
package com.brametra.mobile.ui.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.util.ImageLoader;

import com.brametra.sdk.util.StringUtil;

/**
 * 电影列表条目ViewHolder
 */
public class VideoItemViewHolder {

	/**
	 * "s" or "k" lets the movie title wrap over several lines; any other value, including null,
	 * keeps it single-line.
	 */
	private String listType;

	// 电影图片
	public ImageView moviePic;
	// 电影名称
	private TextView titleText;
	// 电影状态
	private TextView stateText;
	// 电影评分
	private RatingBar ratingBar;
	// 电影描述
	private TextView descText;
	// 电影评分
	private TextView scoreText;
	// 更多
	public ImageView moreButton;
	// moreButton 的包含层
	public RelativeLayout moreLayout;
	
	// 绑定一个播放按钮
	public VideoPlayButton playButton;
	// 播放按钮和 更多按钮的包含层
	public LinearLayout playLayout;
	// 列表模式电影信息
	public RelativeLayout movieListLayout;

	// 普通视频信息层
	public RelativeLayout normalLayout;
	// 用户上传视频信息层
	private RelativeLayout userLayout;
	// 用户上传视频
	private ImageView userPic;
	// 用户上传视频名称
	private TextView userTitle;
	// 用户上传视频格式
	private TextView userExt;
	// 用户上传视频大小
	private TextView userSize;
	/**
	 * Shown with the VIP drawable only for items whose isNeetToPay() is true, and hidden
	 * otherwise.
	 */
	public ImageView vipImage;

	// 根视图
	private View rootView;

	public VideoItemViewHolder(View rootView) {
		this.rootView = rootView;
		bindViews();
	}

	private void bindViews() {

		// 电影图片
		moviePic = (ImageView) rootView.findViewById(R.id.iv_movie_pic);
		// 电影名称
		titleText = (TextView) rootView.findViewById(R.id.tv_movie_title);
		// 电影状态
		stateText = (TextView) rootView.findViewById(R.id.tv_movie_state);
		// 电影评分数
		ratingBar = (RatingBar) rootView.findViewById(R.id.rb_movie_score);
		// 电影描述
		descText = (TextView) rootView.findViewById(R.id.tv_movie_desc);
		// 电影评分
		scoreText = (TextView) rootView.findViewById(R.id.tv_movie_score);
		// 更多按钮
		moreButton = (ImageView) rootView.findViewById(R.id.btn_list_more);
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.layout_list_more);
		// 播放按钮
		playButton = (VideoPlayButton) rootView.findViewById(R.id.btn_play);
		playLayout = (LinearLayout) rootView.findViewById(R.id.layout_play);
		
		movieListLayout = (RelativeLayout) rootView.findViewById(R.id.movie_list_layout);
		// normalLayout and movieListLayout refer to the same view, so hiding one name hides the
		// other.
		normalLayout = movieListLayout;
		userLayout = (RelativeLayout) rootView.findViewById(R.id.user_video_layout);

		// 用户视频图片
		userPic = (ImageView) rootView.findViewById(R.id.user_video_pic);
		
		// 名称/格式/大小
		userTitle = (TextView) rootView.findViewById(R.id.user_video_title);
		userExt = (TextView) rootView.findViewById(R.id.user_video_ext);
		userSize = (TextView) rootView.findViewById(R.id.user_video_size);
		vipImage = (ImageView)rootView.findViewById(R.id.img_vip);
	}

	/*
	 * 绑定用户视频数据
	 */
	private void bindUserVideo(VideoInfo videoInfo) {

		// 视频图片
		if (!TextUtils.isEmpty(videoInfo.img)) {
			ImageLoader.loadImage(userPic, videoInfo.img);
		}else {
			ImageLoader.setImageResource(userPic, R.drawable.common_movie_place_holder);
		}
		userTitle.setText(videoInfo.title);
		
		if (videoInfo.qxd != null) {
			// For user uploads qxd holds "format,size". For example, "mp4,12MB" shows "格式: mp4"
			// and "大小: 12MB". With fewer than two parts, both texts keep whatever they showed
			// before.
			String[] extSize = videoInfo.qxd.split(",");
			if (extSize.length >= 2) {
				// 格式
				String extStr = "格式: " + extSize[0];
				userExt.setText(extStr);
				// 大小
				String sizeStr = "大小: " + extSize[1];
				userSize.setText(sizeStr);
			}
		}
		

		// 改变layout可视性
		if (normalLayout != null) {
			normalLayout.setVisibility(View.GONE);
		}
		if (userLayout != null) {
			userLayout.setVisibility(View.VISIBLE);
		}

	}

	private boolean isLoggedIn() {
		return UserSession.isLoggedIn();
	}

	private void bindMovie(VideoInfo videoInfo) {
		// 电影信息
		fillMovieInfo(videoInfo);
		// 播放按钮
		bindPlayButton(videoInfo);
		
	}
	
	/**
	 * 填充电影信息值
	 */
	private void fillMovieInfo(VideoInfo videoInfo) {

		// 正常信息状态
		if (null != userLayout) {

			userLayout.setVisibility(View.GONE);
		}

		
		if (normalLayout != null) {
			normalLayout.setVisibility(View.VISIBLE);
		}

		if("s".equals(listType) || "k".equals(listType)) {
			titleText.setSingleLine(false); 
		} else {
			titleText.setSingleLine(true); 
		}
		
		// 视频图片
		if (!TextUtils.isEmpty(videoInfo.img)) {
			// When img is empty the movie picture is left as it was, unlike the user path, which
			// sets a placeholder.
			ImageLoader.loadImage(moviePic, videoInfo.img);
		}

		if(videoInfo.isNeetToPay()) {
			vipImage.setVisibility(View.VISIBLE);
			ImageLoader.setImageResource(vipImage, R.drawable.video_vip);
		} else {
			vipImage.setVisibility(View.GONE);
		}
		
		
		
		// 视频标题
		titleText.setText((videoInfo.title == null ? "" : videoInfo.title));

		// 状态
		String qxd_cn = videoInfo.qxd_cn;
		// Falls back from qxd_cn to the raw qxd, so the state label is hidden only when both are
		// empty.
		if(TextUtils.isEmpty(qxd_cn))
		{
			qxd_cn = videoInfo.qxd;
		}
		if (TextUtils.isEmpty(qxd_cn)) {
			stateText.setVisibility(View.GONE);
		} else {
			stateText.setVisibility(View.VISIBLE);
			stateText.setText(qxd_cn);
		}

		// 星级
		float score = 0f;
		if (!TextUtils.isEmpty(videoInfo.mark)) {
			// bind() routes the "user_video" mark away, so here mark is only parsed as a rating
			// number.
			score = Float.parseFloat(videoInfo.mark);
		}

		if (score == 0) {
			ratingBar.setVisibility(View.GONE);
			scoreText.setVisibility(View.GONE);
		} else {
			ratingBar.setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.VISIBLE);

			// For example, mark "7.6" gives progress 8 and the score text "7.6", while a mark of
			// "0" hides both rating views.
			int progress = Math.round(score);
			ratingBar.setProgress(progress);
			scoreText.setText(videoInfo.mark + "");
		}
		
		// 描述
		String desc = videoInfo.banben;

		if (TextUtils.isEmpty(desc)) {
			descText.setVisibility(View.GONE);
		} else if (desc.indexOf("评分") == -1) {
			descText.setVisibility(View.VISIBLE);
			descText.setText(desc);
		} else {
			descText.setVisibility(View.GONE);
		}
	}

	/**
	 * 填充电影按钮信息值
	 */
	private void bindPlayButton(VideoInfo videoInfo) {

			if(isLoggedIn()) {
				moreButton.setBackgroundResource(R.drawable.selector_video_more_menu);
			}else {
				moreButton.setBackgroundResource(R.drawable.more_menu_icon2_);
			}
		
		// 0xffffff has a zero alpha byte, so the row background is set fully transparent.
		movieListLayout.setBackgroundColor(0xffffff);
		
			// 是否开通视频
			boolean isOpenMovie = UserSession.isLoggedIn() && (WiseDevMgr.isCenterOnline());
			// Status 4 applies whenever the user is logged out or the center device is offline,
			// and the playback match is then skipped.
			if (!isOpenMovie) {
				// 没有开通
				playButton.setPlayStatus(4);
			} else {
				updatePlayStatus(videoInfo);
			}

	}

	/*
	 * 更新视频播放按钮状态
	 */
	private void updatePlayStatus(VideoInfo videoInfo) {

		boolean hit = false;
		// QQ-sourced items are matched by qqcid, and both ids must be non-empty. Other items are
		// matched by numeric id, where an item id of 0 never matches.
		if (AppEnv.VIDEO_SOURCE_QQ.equals(videoInfo.v_source)) {
			
			String playQQcid = TVMgr.getPlayingQqcid();
			String itemQQcid = videoInfo.qqcid;
			
			if (!TextUtils.isEmpty(playQQcid) && !TextUtils.isEmpty(itemQQcid)) {
				hit = playQQcid.equals(itemQQcid);
			}
		} else {
			
			long playId = TVMgr.getVideoId();
			long itemId = videoInfo.id;
			
			if (itemId != 0 && playId == itemId) {
				hit = true;
			}
		}

		if (hit) {
			// A matched item gets status 2 while TVMgr reports STATE_PLAY_PREPARE and 3 for any
			// other state; an unmatched item gets 1.
			VideoPlayState state = TVMgr.getPlayState();
			if (state == VideoPlayState.STATE_PLAY_PREPARE) {
				// 缓冲中
				playButton.setPlayStatus(2);
			} else {
				// 播放中
				playButton.setPlayStatus(3);
			}
		} else {
			playButton.setPlayStatus(1);
		}
	}


	/*
	 * 填充视频信息值
	 */
	public void bind(VideoInfo videoInfo) {

		// mark doubles as a type flag: only the exact value "user_video" selects the upload
		// layout, and every other value, including null, is drawn as a movie.
		if ("user_video".equals(videoInfo.mark)) {
			// 用户视频
			bindUserVideo(videoInfo);
		} else {
			// 电影视频
			bindMovie(videoInfo);
		}

	}
	
	public void setListType(String listType) {
		this.listType = listType;
	}

}
