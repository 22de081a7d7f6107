/*
 * Caches the child views of one favorites list row and fills them from a VideoInfo. bind first
 * shows the normal video views and hides the user-upload views. It then fills the cover, title,
 * state, score and description, hiding any whose data is missing. Finally it picks the more-button
 * icon by login state and sets the play button status from login, host connectivity and what the
 * TV is playing.
 */
package com.brametra.mobile.likechl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.StringUtil;

public class FavVideoViewHolder {

	public RelativeLayout itemLayout;

	/** 电影图片 */
	public ImageView cover;

	/** 影片名称 */
	private TextView titleText;

	/** 当前放映集数/剧集描述 */
	private TextView stateText;

	/** 评分 */
	private StarRateView scoreView;
	
	/** 评分 数字*/
	private TextView scoreText;
	
	private TextView descText;

	/** 列表中更多 */
	public ImageView moreButton;

	/** 更多按钮的父控件，因为太小，需要加大点击面积 */
	public RelativeLayout moreLayout;

	public ImageView playIcon;

	// 用户上传视频
	public TextView userVideoTag;
	private ImageView userVideoPic;
	private TextView userVideoTitle;
	private TextView userVideoExt;
	private TextView userVideoSize;

	private View itemView;
	
	public LinearLayout playLayout;
	
	/**播放按钮*/
	public VideoPlayButton playButton;
	
	/**
	 * Child views are looked up once here, so bind can run on every reuse of the row without
	 * further lookups.
	 */
	public FavVideoViewHolder(View itemView, Context context, String chlName) {
		this.itemView = itemView;
		bindViews();
	}
	
	/**
	 * Each lookup expects the id to exist in the inflated row layout; an id that is not there
	 * leaves its field null, and bind would then throw a NullPointerException.
	 */
	private void bindViews(){
		cover = (ImageView) itemView.findViewById(R.id.iv_movie_pic);
		titleText = (TextView) itemView.findViewById(R.id.tv_movie_title);
		descText = (TextView) itemView.findViewById(R.id.tv_movie_desc);
		stateText = (TextView) itemView.findViewById(R.id.tv_movie_state);
		scoreView = (StarRateView) itemView.findViewById(R.id.rb_movie_score);
		scoreText = (TextView) itemView.findViewById(R.id.tv_movie_score);
		moreButton = (ImageView) itemView.findViewById(R.id.btn_list_more);
		moreLayout = (RelativeLayout) itemView.findViewById(R.id.layout_list_more);
		playIcon = (ImageView) itemView.findViewById(R.id.btn_list_play);
		itemLayout = (RelativeLayout) itemView.findViewById(R.id.favorites_item_layout);
		
		playButton = (VideoPlayButton) itemView.findViewById(R.id.btn_play);
		playLayout= (LinearLayout) itemView.findViewById(R.id.layout_play);

		// 用户上传视频
		userVideoTag = (TextView) itemView.findViewById(R.id.user_video_tag);
		userVideoPic = (ImageView) itemView.findViewById(R.id.user_video_pic);
		userVideoTitle = (TextView) itemView
				.findViewById(R.id.user_video_title);
		userVideoExt = (TextView) itemView.findViewById(R.id.user_video_ext);
		userVideoSize = (TextView) itemView.findViewById(R.id.user_video_size);
	}
	/**
	 * Visibility is reset first because a recycled row may still carry views hidden for an earlier
	 * item.
	 */
	private void bindVideo(VideoInfo info) {
		
		cover.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		stateText.setVisibility(View.VISIBLE);
		scoreView.setVisibility(View.VISIBLE);
		descText.setVisibility(View.VISIBLE);
		
		scoreText.setVisibility(View.VISIBLE);
		
		userVideoTag.setVisibility(View.GONE);
		userVideoPic.setVisibility(View.GONE);
		userVideoTitle.setVisibility(View.GONE);
		userVideoExt.setVisibility(View.GONE);
		userVideoSize.setVisibility(View.GONE);
		
		//显示图片
		if (!TextUtils.isEmpty(info.img)) {
			// A non-empty img is loaded and an empty one falls back to the placeholder drawable,
			// so a cover is set in either case.
			ImageLoader.loadImage(cover, info.img);
		} else {
			ImageLoader.setImageResource(cover, R.drawable.common_movie_place_holder);
		
		}
		
		titleText.setText(info.title);
		
		String state = info.qxd;
		// The literal text "null" counts as empty and hides the state view, the same as an empty
		// qxd.
		if (!TextUtils.isEmpty(state) && !state.equals("null")) {
			stateText.setVisibility(View.VISIBLE);
			stateText.setText(state);
		} else {
			stateText.setVisibility(View.GONE);
		}
		
		// An empty mark means score 0, which hides both score views. For example, mark "7.6" shows
		// Math.round(7.6) = 8 stars and the text "7.6". A mark that is not a number throws
		// NumberFormatException.
		float score = 0;
		if (!TextUtils.isEmpty(info.mark)) {
			score = Float.parseFloat(info.mark);
		}
		if (score == 0) {
			scoreView.setVisibility(View.GONE);
			scoreText.setVisibility(View.GONE);
		} else {
			scoreView.setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.VISIBLE);
			scoreView.setCurrentRate(Math.round(score));
			scoreText.setText(info.mark + "");
		}
		
        // 更新影视的详细信息
        String desc = "";
        // For zid "1" the description is a duration, and dur "0" or an empty dur leaves it empty.
        // A qq dur is integer-divided by 60, so "5430" gives 90分钟, while other sources show dur as
        // it is. Any other zid shows banben instead.
        if ("1".equals(info.zid)) {
        	if(!TextUtils.isEmpty(info.dur)&&!info.dur.equals("0")){
                if ("qq".equals(info.v_source)) {
                    int duration = StringUtil.parseIntOrZero(info.dur)/60;
                    desc = duration + "分钟";
                } else {
                    desc = info.dur+"分钟";
                }
        	}
        } else {
            desc = info.banben; // 版本号
        }

        // A null banben also falls here and hides the description.
        if (desc != null && !desc.equals("")) {
        	descText.setVisibility(View.VISIBLE);
        	descText.setText(desc);
        } else {
        	descText.setVisibility(View.GONE);
        }
	}


	/**
	 * Logged-out users get a different more icon. Status 4 is used whenever the user is logged out
	 * or the host is offline, and only otherwise is the TV's playback checked.
	 */
	private void bindPlayState(VideoInfo info) {

		if (isLoggedIn()) {
			moreButton.setBackgroundResource(R.drawable.selector_video_more_menu);
		} else {
			moreButton.setBackgroundResource(R.drawable.more_menu_icon2_);
		}
		
		if (!UserSession.isLoggedIn() || !WiseDevMgr.isCenterOnline()) {
			playButton.setPlayStatus(4);
		} else {
			updatePlayStatus(info);
		}
	}
	
	private boolean isLoggedIn() {
		
		return UserSession.isLoggedIn();
	}
	
	/**
	 * A row matches the TV by its numeric id, or by qqcid when id is 0. A match gives status 2
	 * while the TV is preparing and 3 otherwise; no match gives 1. With id 0, a null qqcid throws.
	 */
	private void updatePlayStatus(VideoInfo info) {
		
		// 判断影片是否为电视当前播放的
		if ((info.id != 0 ? info.id == TVMgr.getVideoId()
				: info.qqcid.equals(TVMgr.getPlayingQqcid()))) {

			if (TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAY_PREPARE) {
				playButton.setPlayStatus(2);
			} else {
				playButton.setPlayStatus(3);
			}
		} else {
			playButton.setPlayStatus(1);
		}

	}


	/**
	 * Content is filled before the play state, and both run on every getView, so every shown field
	 * is rewritten for a reused row.
	 */
	public void bind(VideoInfo info, int position, int totalcount) {
		bindVideo(info);
		bindPlayState(info);
		
	}
}
