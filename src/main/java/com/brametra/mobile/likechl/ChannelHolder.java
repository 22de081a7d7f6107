/*
 * Fills one row of the favourites list from a ChannelInfo, either as a channel (types 19 and 20)
 * or as the single video it wraps (all other types). bind picks the path, and each path first
 * writes the image, text and rating views, then sets the play button state. That state comes from
 * the login state, whether WiseDevMgr reports the center device online, and what TVMgr reports as
 * playing. Views are looked up once in the constructor and kept, so one holder serves a recycled
 * row. Each path sets the visibility of every view it touches, so a reused row does not keep state
 * from its previous item.
 */
package com.brametra.mobile.likechl;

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
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.StringUtils;

public class ChannelHolder {

    private View itemView;
    private boolean showLabel;
    private String fireForm;

    private ImageView moviePic;
    private TextView titleText;
    private TextView stateText;
    private StarRateView scoreRate;
    private TextView scoreText;
    private RatingBar ratingBar;
    private TextView descText;

    /**
     * Public so the adapter can hide the more controls and attach the play click listener after
     * bind.
     */
    public ImageView moreButton;
    public VideoPlayButton playButton;
    public RelativeLayout moreLayout;
    public RelativeLayout movieListLayout;
    public LinearLayout playLayout;

    public ChannelHolder(View view, Context context, String fromWhere) {
        itemView = view;
        showLabel = false;
        fireForm = fromWhere;
        // Must run before any bind, since every view field starts out null.
        bindViews();

        AppLogger.debug("ChannelHolder", "ListViewItemHolder() 初始化视频列表对象 mIsShowLabel="
                + showLabel + ", mFireForm=" + fireForm);
    }

    private void bindViews() {
        moviePic = (ImageView) itemView.findViewById(R.id.iv_movie_pic);
        titleText = (TextView) itemView.findViewById(R.id.tv_movie_title);
        stateText = (TextView) itemView.findViewById(R.id.tv_movie_state);
        scoreRate = (StarRateView) itemView.findViewById(R.id.rb_movie_score);
        scoreText = (TextView) itemView.findViewById(R.id.tv_movie_score);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rb_chl_rating);
        descText = (TextView) itemView.findViewById(R.id.tv_movie_desc);
        moreButton = (ImageView) itemView.findViewById(R.id.btn_list_more);
        moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more);

        movieListLayout = (RelativeLayout) itemView.findViewById(R.id.movie_list_layout);
        playButton = (VideoPlayButton) itemView.findViewById(R.id.btn_play);
        playLayout = (LinearLayout) itemView.findViewById(R.id.layout_play);
    }

    /**
     * Video-row path. The image is loaded from info.img, or the placeholder is set when img is
     * empty so the previous row's picture is replaced.
     */
    private void bindVideoInfo(VideoInfo info) {

        if (!TextUtils.isEmpty(info.img)) {
            ImageLoader.loadImage(moviePic, info.img);
        } else {
            ImageLoader.setImageResource(moviePic,
                    R.drawable.common_movie_place_holder);
        }

        titleText.setText(StringUtils.toPlainText(info.title));

        // Prefers qxd_cn and falls back to qxd; the label is hidden when both are empty.
        String state = info.qxd_cn;
        if (TextUtils.isEmpty(state)) {
            state = info.qxd;
        }
        if (!TextUtils.isEmpty(state)) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(state);
        } else {
            stateText.setVisibility(View.GONE);
        }

        // A mark that fails to parse is logged and leaves score at 0, which hides the score views
        // below just as a missing mark does.
        float score = 0f;
        if (!TextUtils.isEmpty(info.mark)) {
            try {
                score = Float.parseFloat(info.mark);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppLogger.error("ChannelHolder",
                        "setPortaVideoInfo() 数字转换异常，name=" + info.title + ", mark="
                                + info.mark);
            }
        }

        // 视频没有评分
        ratingBar.setVisibility(View.GONE);

        // An exact 0 hides both the stars and the text; a mark of "7.5" sets the rate to 7.5 and
        // shows the text "7.5".
        if (score == 0) {
            scoreRate.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
        } else {
            scoreRate.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.VISIBLE);

            scoreRate.setCurrentRate(score);
            scoreText.setText(info.mark + "");
        }

        String text = "";
        // A zid of "1" shows a duration; any other zid shows banben instead.
        if ("1".equals(info.zid)) {
            // A null, empty or "0" duration leaves text empty, which hides the description.
            if (info.dur != null && !info.dur.equals("") && !info.dur.equals("0")) {
                if (AppEnv.VIDEO_SOURCE_QQ.equals(info.v_source)) {
                    try {
                        // QQ durations are divided by 60 using integer division: "5400" shows 90分钟
                        // and "59" shows 0分钟. A non-numeric value leaves text empty.
                        int dur = Integer.valueOf(info.dur);
                        text = dur / 60 + "分钟";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other sources show dur unchanged.
                    text = info.dur + "分钟";
                }
            }
        } else {
            text = info.banben;
        }

        // banben may be null, hence the null check.
        if (text == null || text.equals("")) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(text);
        }
    }

    /**
     * Play state for a video row. Status 4 is used when the user is logged out or the center
     * device is offline. Otherwise the row gets 2 or 3 when it is the one playing (2 while TVMgr
     * is in STATE_PLAY_PREPARE), and 1 when it is not.
     */
    private void bindPlayState(String chlId, VideoInfo info) {

        boolean isPlaying = false;

        if(isLoggedIn()) {
            moreButton.setBackgroundResource(R.drawable.selector_video_more_menu);
        } else {
            moreButton.setBackgroundResource(R.drawable.more_menu_icon2_);
        }

        // 清除列表项背景色
        movieListLayout.setBackgroundColor(0x00FFFFFF);
        // Both are made visible every time, since bindChannelPlayState may have hidden them on a
        // recycled row.
        playButton.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.VISIBLE);

        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {

            // For QQ sources info.qqcid must be non-null, because equals is called on it.
            if (AppEnv.VIDEO_SOURCE_QQ.equals(info.v_source)) {
                isPlaying = info.qqcid.equals(TVMgr.getPlayingQqcid());
            }

            // chlId must be non-null whenever TVMgr reports a playing channel id.
            if (!TextUtils.isEmpty(TVMgr.getPlayingChlId())) {
                isPlaying = isPlaying
                        || chlId.equals(TVMgr.getPlayingChlId());
            }

            // A nonzero id decides on its own and replaces the qqcid and channel checks. With id
            // 42 and TVMgr.getVideoId() returning 7, the row is not playing even if its qqcid
            // matched.
            if (0 != info.id) {
                isPlaying = info.id == TVMgr.getVideoId();
            }

            if (isPlaying) {
                if (TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAY_PREPARE) {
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

    /**
     * Channel-row path: the logo or the placeholder, the channel name as the title, and the
     * video-only state and score views hidden.
     */
    private void bindChannelInfo(ChannelInfo info) {
        if (!TextUtils.isEmpty(info.chl_logo)) {
            ImageLoader.loadImage(moviePic, info.chl_logo);
        } else {
            ImageLoader.setImageResource(moviePic,
                    R.drawable.common_movie_place_holder);
        }

        titleText.setText(info.chl_name);
        stateText.setVisibility(View.GONE);
        scoreRate.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);

        // Type 19 never shows a rating. Other types show one when chl_rate is nonzero, with
        // chl_rate used as the bar's progress.
        if (info.chl_rate == 0 || info.chl_type == 19) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setProgress(info.chl_rate);
        }

        // Always shown; a v_cnt of 12 gives "共12个视频".
        String text = "共" + info.v_cnt + "个视频";
        descText.setText(text);
        descText.setVisibility(View.VISIBLE);
    }

    private boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * Play state for a channel row, using the same status values as bindPlayState.
     */
    private void bindChannelPlayState(ChannelInfo info) {

        boolean isPlaying = false;

        movieListLayout.setBackgroundColor(0x00FFFFFF);

        if (info.chl_type == 19
                && info.v_cnt == 0) {

            // 类型19且没有视频时隐藏播放按钮
            playButton.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);

        } else {
            playButton.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);

            // This is set only when the play controls are shown; the hidden branch leaves the
            // background from the row's previous use.
            if(isLoggedIn()) {
                moreButton.setBackgroundResource(R.drawable.selector_video_more_menu);
            } else {
                moreButton.setBackgroundResource(R.drawable.more_menu_icon2_);
            }


            if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {

                // Checked only when TVMgr has a playing channel id. A match is either that id or
                // the playing video id as a decimal string, so chl_id "305" matches video id 305.
                if (!TextUtils.isEmpty(TVMgr.getPlayingChlId())) {
                    isPlaying = info.chl_id.equals(TVMgr.getPlayingChlId())
                            || info.chl_id.equals(String.valueOf(TVMgr.getVideoId()));
                }

                if (isPlaying) {
                    if (TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAY_PREPARE) {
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

    /**
     * Types 20 and 19 are drawn as channels. Every other type, including 21, is drawn from its
     * v_info video, which must then be non-null.
     */
    public void bind(ChannelInfo info) {
        if (info.chl_type == 20 || info.chl_type == 19) {
            bindChannelInfo(info);
            bindChannelPlayState(info);
        } else {
            bindVideoInfo(info.v_info);
            bindPlayState(info.chl_id, info.v_info);
        }
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }
}
