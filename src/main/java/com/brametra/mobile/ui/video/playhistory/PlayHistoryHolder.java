/*
 * Holds the views of one play-history row and fills them from a PlayHistoryInfo. bind takes the
 * video path when the record type is 1 and the channel path otherwise. Each path first sets the
 * poster, title, score and description, then sets the more-menu icon and play button status. That
 * status comes from the login session, WiseDevMgr.isCenterOnline and what TVMgr reports as
 * playing. Views are looked up once at construction, and each bind sets the visibility of the
 * views its path uses.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.StringUtils;

public class PlayHistoryHolder {
    private View itemView;
    private ImageView posterImage;
    private TextView titleText;
    private TextView stateText;
    private StarRateView scoreRate;
    private TextView scoreText;
    private RatingBar ratingBar;
    private TextView descText;
    public ImageView moreButton;
    public RelativeLayout moreLayout;
    public RelativeLayout movieListLayout;
    public VideoPlayButton playButton;
    public LinearLayout playLayout;

    public PlayHistoryHolder(View itemView, Context hostContext){
        this.itemView = itemView;
        bindViews();
    }

    private void bindViews() {
        // Each cast expects the row layout to declare that id with that view type; a mismatch
        // throws ClassCastException during construction.
        posterImage = (ImageView) itemView.findViewById(R.id.iv_movie_pic);
        titleText = (TextView)itemView.findViewById(R.id.tv_movie_title);
        stateText = (TextView)itemView.findViewById(R.id.tv_movie_state);
        scoreRate = (StarRateView) itemView.findViewById(R.id.rb_movie_score);
        scoreText = (TextView)itemView.findViewById(R.id.tv_movie_score);
        ratingBar = (RatingBar)itemView.findViewById(R.id.rb_chl_rating);
        descText = (TextView)itemView.findViewById(R.id.tv_movie_desc);
        moreButton = (ImageView)itemView.findViewById(R.id.btn_list_more);
        moreLayout = (RelativeLayout)itemView.findViewById(R.id.rl_more);
        movieListLayout = (RelativeLayout)itemView.findViewById(R.id.movie_list_layout);
        playButton = (VideoPlayButton) itemView.findViewById(R.id.btn_play);
        playLayout = (LinearLayout)itemView.findViewById(R.id.layout_play);
    }

    /**
     * Fills the row from a VideoInfo: poster or placeholder, plain-text title, quality label, star
     * score, and a duration or version line.
     */
    private void bindVideo(VideoInfo info){
        if ( !TextUtils.isEmpty(info.img) ){
            ImageLoader.loadImage(posterImage, info.img);
        } else {
            ImageLoader.setImageResource(posterImage, R.drawable.common_movie_place_holder);
        }
        titleText.setText(StringUtils.toPlainText(info.title));
        String quanxain = info.qxd_cn;
        // The quality label prefers qxd_cn and falls back to qxd when StringUtil.isBlankOrZero
        // rejects qxd_cn; if both are rejected, the label is hidden.
        if ( StringUtil.isBlankOrZero(quanxain) ) {
            quanxain = info.qxd;
        }
        if ( !StringUtil.isBlankOrZero(quanxain) ) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(quanxain);
        } else {
            stateText.setVisibility(View.GONE);
        }
        float rate = 0;

        // An unparsable mark is logged and leaves rate at 0, which hides the score views just as a
        // missing mark does.
        if ( !StringUtil.isBlankOrZero(info.mark) ) {
            try {
                rate =  Float.parseFloat(info.mark);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppLogger.error("PlayHistoryHolder", "setPortaVideoInfo() 数字转换异常，name="+info.title+", mark="+info.mark);
            }
        }
        // Hidden for every video row, so a video row never shows the channel rating bar.
        ratingBar.setVisibility(View.GONE);
        if ( rate == 0 ) {
            scoreRate.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
        } else {
            scoreRate.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.VISIBLE);
            scoreRate.setCurrentRate(rate);
            // The raw mark string is shown rather than the parsed float, so "8.50" stays "8.50".
            scoreText.setText(info.mark+"");
        }

        String durationOrBanben = "";
        // zid "1" gets a duration line; any other zid shows banben instead.
        if ( "1".equals(info.zid) ) {
            if ( !StringUtil.isBlankOrZero(info.dur) ) {
                // For the QQ source, dur holds seconds and is converted to whole minutes by
                // integer division, so "5430" becomes "90分钟". Other sources are shown as they are
                // with the minutes suffix. A non-integer QQ dur is caught and leaves the line
                // empty.
                if (AppEnv.VIDEO_SOURCE_QQ.equals(info.v_source)) { // QQ的dur时长为秒
                    int dur =0 ;
                    try {
                        dur = Integer.valueOf(info.dur);
                        durationOrBanben = (dur/60) + "分钟";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    durationOrBanben = info.dur + "分钟";
                }
            }
        } else {
            durationOrBanben = info.banben;
        }
        if ( !StringUtil.isBlankOrZero(durationOrBanben) ) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(durationOrBanben);
        } else {
            descText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the row from a ChannelInfo: logo or placeholder, name, optional rating bar and a
     * video-count line, while the video-only quality and score views are hidden.
     */
    private void bindChannel(final ChannelInfo tchl) {
        String logourl = tchl.chl_logo;
        if ( !TextUtils.isEmpty(logourl) ) {
            ImageLoader.loadImage(posterImage, logourl);
        } else {
            ImageLoader.setImageResource(posterImage, R.drawable.common_movie_place_holder);
        }
        titleText.setText(tchl.chl_name);
        stateText.setVisibility(View.GONE);
        scoreRate.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        // The rating bar appears only when chl_rate is non-zero and the channel type is not 19.
        if ( tchl.chl_rate != 0 && tchl.chl_type != 19) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setProgress(tchl.chl_rate);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        String desc = "共" + tchl.v_cnt + "个视频";
        descText.setText(desc);
        descText.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the play button status. It is 4 when UserSession or WiseDevMgr.isCenterOnline reports
     * false, and 1 when this row is not the current video. It is 2 while the player is in
     * STATE_PLAY_PREPARE and 3 in any other state. The more-button icon depends only on login.
     */
    private void updateVideoState(String chlId, VideoInfo info) {
        if (isLoggedIn()) {
            moreButton.setBackgroundResource(R.drawable.selector_video_more_menu);
        } else {
            moreButton.setBackgroundResource(R.drawable.more_menu_icon2_);
        }
        // white with zero alpha
        movieListLayout.setBackgroundColor(0x00FFFFFF);
        playButton.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.VISIBLE);
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            if (isCurrentVideo(chlId, info)) {
                if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE ) {
                    playButton.setPlayStatus(2);
                } else {
                    playButton.setPlayStatus(3);
                }
            } else {
                playButton.setPlayStatus(1);
            }
        } else {
            playButton.setPlayStatus(4);
        }
    }

    private void updateChannelState(ChannelInfo chlInfo) {
        // white with zero alpha
        movieListLayout.setBackgroundColor(0x00FFFFFF);
        // A type-19 channel with no videos hides both play views and does not touch the
        // more-button background.
        if (chlInfo.chl_type == 19 && chlInfo.v_cnt == 0) {
            playButton.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            if (isLoggedIn()) {
                moreButton.setBackgroundResource(R.drawable.selector_video_more_menu);
            } else {
                moreButton.setBackgroundResource(R.drawable.more_menu_icon2_);
            }
            boolean isPlaying = false;

            if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
                // A channel counts as playing when TVMgr reports a non-empty playing channel id
                // and chl_id equals either that id or the playing video id as text; for example,
                // chl_id "42" matches a video id of 42.
                isPlaying = !TextUtils.isEmpty(TVMgr.getPlayingChlId())
                        &&
                        (chlInfo.chl_id.equals(TVMgr.getPlayingChlId()) || chlInfo.chl_id.equals(String.valueOf(TVMgr.getVideoId())));
                if (isPlaying) {
                    if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE ) {
                        playButton.setPlayStatus(2);
                    } else {
                        playButton.setPlayStatus(3);
                    }
                } else {
                    playButton.setPlayStatus(1);
                }
            } else {
                playButton.setPlayStatus(4);
            }
        }
    }

    private boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * A video with a non-zero id counts as current only on an exact id match with
     * TVMgr.getVideoId. An id of 0 falls back to a channel match: the QQ qqcid against the playing
     * qqcid, or chlId against the playing channel id. chlId is the record's vid, as passed by
     * bind.
     */
    private boolean isCurrentVideo(String chlId, VideoInfo info) {
        boolean chlPlay = false;
        boolean videoPlay;
        if (AppEnv.VIDEO_SOURCE_QQ.equals(info.v_source)) {
            if ( info.qqcid.equals(TVMgr.getPlayingQqcid()) ) {
                chlPlay = true;
            }
        }
        // A true chlPlay from the qqcid check is kept even when the playing channel id is empty or
        // differs; this block can only add the chlId match.
        if ( !TextUtils.isEmpty(TVMgr.getPlayingChlId())) {
            if ( chlPlay || chlId.equals(TVMgr.getPlayingChlId()) ) {
                chlPlay = true;
            }
        }
        if ( info.id != 0 ) {
            videoPlay = info.id == TVMgr.getVideoId();
        } else {
            videoPlay = chlPlay;
        }
        return videoPlay;
    }

    /**
     * A type of 1 takes the video path using getVideoInfo; any other value is treated as a channel
     * and reads getChlInfo.
     */
    public void bind(PlayHistoryInfo hr) {
        if( 1 == hr.getVidoeType()) {
            bindVideo(hr.getVideoInfo());
            updateVideoState(hr.getVid(), hr.getVideoInfo());
        } else {
            bindChannel(hr.getChlInfo());
            updateChannelState(hr.getChlInfo());
        }
    }
}
