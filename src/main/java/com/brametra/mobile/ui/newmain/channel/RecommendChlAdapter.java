/*
 * Backs a RecyclerView list of ChannelInfo entries. Entries with chl_type 20 are drawn as
 * channels, all others as videos from their v_info, and a refresh that returns no entries swaps
 * the list for a single half-screen placeholder row. setContext must be called before any view is
 * created, because view creation, image sizing, listeners and toasts all use the stored context
 * rather than the parent's. The per-row listeners keep a reference to this adapter and call back
 * into openChannel, openVideoDetail and toastHandler. Each play button's status comes from the
 * login state, WiseDevMgr.isCenterOnline() and the ids TVMgr reports as playing.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.ChannelDetailActivity;
import com.brametra.mobile.likechl.MyFavVideoActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.ui.video.VideoDetailActivity;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;
import com.brametra.sdk.ui.ItemViewHolder;
import com.brametra.sdk.ui.RecyclerAdapter;
import com.brametra.sdk.util.ImageLoader;

import org.ixvarex.language.datatype.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendChlAdapter extends RecyclerAdapter {

    /**
     * Never null: it starts empty and setChannels swaps null for an empty list, so getItemCount
     * and onBindViewHolder need no null check.
     */
    private List<ChannelInfo> channels = new ArrayList<>();
    /**
     * Passed to VideoDetailActivity and used to look up the category whose name goes into the
     * fire_from extra.
     */
    private String tid;

    public RecommendChlAdapter(String tid) {
        this.tid = tid;
    }

    /**
     * Bound to the main looper, so its messages are handled and its toasts shown on the UI thread;
     * ShareFavActionListener passes it to LikeChannelManager.
     */
    @SuppressLint("HandlerLeak")
    Handler toastHandler = new ToastHandler(this, Looper.getMainLooper());
    /**
     * When true, the adapter reports exactly one item of view type 0, whatever channels holds.
     */
    private boolean emptyState;
    /**
     * Set by setContext; package-visible because the listener classes read it to start activities
     * and show toasts.
     */
    Context context;
    private VideoCategory category;

    /**
     * Starts VideoDetailActivity for one video; FLAG_ACTIVITY_NEW_TASK lets the stored context be
     * a non-Activity context.
     */
    void openVideoDetail(Context context, VideoInfo info) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tid", tid);
        intent.putExtra("video_info", info);
        // When category is still null, it is looked up by tid and stored. fire_from is then the
        // fixed prefix, a slash and the category name; for example, a category named Movies gives
        // 频道/Movies.
        if (category == null) category = MovieDataCenter.findCategory(tid);
        intent.putExtra("fire_from", "频道" + "/" + category.name);
        context.startActivity(intent);
    }

    /**
     * Picks the target by chl_type: 19 opens MyFavVideoActivity and 20 opens
     * ChannelDetailActivity, both receiving the bundle with the serialized ChannelInfo under
     * rmdchl. Any other type opens VideoDetailActivity with only its v_info, skipping the bundle.
     */
    void openChannel(Context context, ChannelInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("fire_from", "rmdchl_list");
        bundle.putString("tag", "rmdchl_list");
        bundle.putSerializable("rmdchl", info);
        Intent intent;
        if (info.chl_type == 19) {
            intent = new Intent(context, MyFavVideoActivity.class);
        } else if (info.chl_type == 20) {
            intent = new Intent(context, ChannelDetailActivity.class);
        } else {
            intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("video_info", info.v_info);
            context.startActivity(intent);
            return;
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fills a row for a video entry. Every view whose visibility changes is set explicitly in both
     * branches, because rows are recycled and may last have shown a channel.
     */
    private void bindVideo(VideoViewHolder holder, VideoInfo info) {
        // The poster is requested at the poster dimensions; with no image URL the placeholder is
        // set, so a recycled row does not keep an old poster.
        if (!TextUtils.isEmpty(info.img)) {
            int width = (int) context.getResources().getDimension(R.dimen.video_poster_width);
            int height = (int) context.getResources().getDimension(R.dimen.video_poster_height);
            ImageLoader.loadImageResized(holder.poster, info.img, width, height);
        } else {
            ImageLoader.setImageResource(holder.poster, R.drawable.common_movie_place_holder);
        }
        holder.titleText.setText(StringUtils.toPlainText(info.title));
        // The state label prefers qxd_cn, falls back to qxd, and is hidden when both are empty.
        String v_state = info.qxd_cn;
        if (TextUtils.isEmpty(v_state)) {
            v_state = info.qxd;
        }
        if (!TextUtils.isEmpty(v_state)) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(v_state);
        } else {
            holder.stateText.setVisibility(View.GONE);
        }

        // mark is a numeric string, and an empty one counts as no score. For example, "8.5" sets
        // the bar to 8.5 and the text to 8.5, while "" or "0" give 0 and hide both views.
        float score = 0;
        if (!TextUtils.isEmpty(info.mark)) {
            score = Float.parseFloat(info.mark);
        }
        // The channel rating bar is never shown for video rows.
        holder.ratingBar.setVisibility(View.GONE);

        if (score == 0) {
            holder.scoreBar.setVisibility(View.GONE);
            holder.scoreText.setVisibility(View.GONE);
        } else {
            holder.scoreBar.setVisibility(View.VISIBLE);
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreBar.setCurrentRate(score);
            String text = info.mark+"";
            holder.scoreText.setText(text);
        }


        // A dur of null, "" or "0" hides the line; "95" shows 95分钟.
        if (info.dur == null || info.dur.equals("") || info.dur.equals("0")) {
            holder.descText.setVisibility(View.GONE);
        } else {
            String descText = info.dur + "分钟";
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(descText);
        }


    }

    /**
     * Fills a row for a type 20 channel. The logo is loaded without resizing, the video-only views
     * are hidden, the rating bar shows chl_rate, and the text reads, for example, 共12个视频 for a
     * v_cnt of 12.
     */
    private void bindChannel(VideoViewHolder holder, ChannelInfo info) {
        if (!TextUtils.isEmpty(info.chl_logo)) {
            ImageLoader.loadImage(holder.poster, info.chl_logo);
        } else {
            ImageLoader.setImageResource(holder.poster, R.drawable.common_movie_place_holder);
        }
        holder.titleText.setText(StringUtils.toPlainText(info.chl_name));
        holder.stateText.setVisibility(View.GONE);
        holder.scoreBar.setVisibility(View.GONE);
        holder.scoreText.setVisibility(View.GONE);
        holder.ratingBar.setVisibility(View.VISIBLE);
        holder.ratingBar.setProgress(info.chl_rate);
        String descText = "共" + info.v_cnt + "个视频";
        holder.descText.setVisibility(View.VISIBLE);
        holder.descText.setText(descText);
    }

    /**
     * Wires the row's click targets. Listeners are created fresh on every bind, so they carry this
     * row's ChannelInfo and position.
     */
    private void bindActions(VideoViewHolder holder, ChannelInfo info, int position) {
        // The more menu only responds when logged in; INVISIBLE rather than GONE keeps the
        // button's space in the row when it is off.
        if (isLoggedIn()) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreLayout.setOnClickListener(new ShareFavClickListener(this, info));
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
            holder.moreLayout.setOnClickListener(null);
        }
        // In debug mode the whole more area is removed, regardless of login.
        if (AppRuntime.isDebugMode()) {
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
        }
        holder.listLayout.setOnClickListener(new ChannelItemClickListener(this, info));
        // Type 20 rows use the channel matching rule, and all other rows use the video rule in
        // isCurrentlyPlaying.
        if (info.chl_type != 20) {
            bindPlayButton(holder, info, position);
        } else {
            bindChannelPlayButton(holder, info, position);
        }
    }

    /**
     * The placeholder row is full width (-1 is MATCH_PARENT) and half the screen height, for
     * example 960px on a 1920px-tall screen.
     */
    private ItemViewHolder createEmptyView(Context context) {
        View itemView = View.inflate(context, R.layout.layout_no_data, null);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        EmptyViewHolder emptyViewHolder = new EmptyViewHolder(this, itemView);
        emptyViewHolder.emptyImage = (ImageView) itemView.findViewById(R.id.iv_img);
        return emptyViewHolder;
    }

    /**
     * Inflates the row layout shared by videos and channels, and caches every child view in the
     * holder so binding needs no lookups.
     */
    private ItemViewHolder createVideoView(Context context) {
        View itemView = View.inflate(context, R.layout.item_list_video_new, null);
        VideoViewHolder viewHolder = new VideoViewHolder(this, itemView);
        viewHolder.poster = (ImageView) itemView.findViewById(R.id.iv_movie_pic);
        viewHolder.titleText = (TextView) itemView.findViewById(R.id.tv_movie_title);
        viewHolder.stateText = (TextView) itemView.findViewById(R.id.tv_movie_state);
        viewHolder.scoreBar = (StarRateView) itemView.findViewById(R.id.srv_movie_score);
        viewHolder.ratingBar = (RatingBar) itemView.findViewById(R.id.srv_chl_rating);
        viewHolder.listLayout = (RelativeLayout) itemView.findViewById(R.id.movie_list_layout);
        viewHolder.descText = (TextView) itemView.findViewById(R.id.tv_movie_desc);
        viewHolder.scoreText = (TextView) itemView.findViewById(R.id.tv_movie_score);
        viewHolder.moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        viewHolder.moreButton = (ImageView) itemView.findViewById(R.id.btn_list_more);
        viewHolder.playButton = (VideoPlayButton) itemView.findViewById(R.id.btn_play);
        viewHolder.playLayout = (LinearLayout) itemView.findViewById(R.id.layout_play);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        if (emptyState) {
            return 1;
        } else {
            return channels.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the placeholder type and 1 the video row type; onCreateViewHolder switches on the
        // same two values.
        if (emptyState) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = createEmptyView(context);
                break;
            case 1:
                holder = createVideoView(context);
                break;
        }
        return holder;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // In the empty state only the no-data image is bound; otherwise the row is filled by
        // chl_type and then gets its click and play wiring.
        if (emptyState) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            ImageLoader.setImageResource(emptyViewHolder.emptyImage, R.drawable.img_no_data);
        } else {
            VideoViewHolder vh = (VideoViewHolder) holder;
            ChannelInfo channel = channels.get(position);
            if (channel.chl_type == 20) {
                bindChannel(vh, channel);
            } else {
                bindVideo(vh, channel.v_info);
            }
            bindActions(vh, channel, position);
        }
    }

    /**
     * Replaces the whole list with the given one rather than appending, and keeps the given list
     * itself. The placeholder appears only when a refresh returns nothing; an empty non-refresh
     * result leaves zero rows instead.
     */
    public void setChannels(List<ChannelInfo> channels, boolean isRefresh) {
        if (channels == null) {
            this.channels = new ArrayList<>();
        } else {
            this.channels = channels;
        }
        //判断是不是显示空页面
        if (isRefresh && this.channels.isEmpty()) {
            emptyState = true;
        } else {
            emptyState = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Play button for a type 20 row. A click handler is attached only when logged in and
     * WiseDevMgr reports the center online; otherwise status 4 is shown and any handler left from
     * a recycled row is cleared.
     */
    private void bindChannelPlayButton(VideoViewHolder holder, ChannelInfo info, int position) {
        boolean isCurrentPlay = false;
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            holder.playLayout.setOnClickListener(new PlayClickListener(this, position, info, holder.playButton));
            // The row counts as playing when TVMgr has a playing chl id and this chl_id equals it,
            // or equals TVMgr's video id as text; for example, a video id of 123 matches a chl_id
            // of "123".
            if (!TextUtils.isEmpty(TVMgr.getPlayingChlId())
                    && (info.chl_id.equals(TVMgr.getPlayingChlId())
                    || info.chl_id.equals(String.valueOf(TVMgr.getVideoId())))) {
                isCurrentPlay = true;
            }
            if (isCurrentPlay) {
                // 2 while preparing, 3 once playing
                if (TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAY_PREPARE) {
                    holder.playButton.setPlayStatus(2);
                } else {
                    holder.playButton.setPlayStatus(3);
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
     * Uses the same status rules as bindChannelPlayButton, but takes the playing match from
     * isCurrentlyPlaying.
     */
    private void bindPlayButton(VideoViewHolder holder, ChannelInfo info, int position) {
        boolean isCurrentPlay = false;
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            holder.playLayout.setOnClickListener(new PlayClickListener(this, position, info, holder.playButton));
            isCurrentPlay = isCurrentlyPlaying(info);
            if (isCurrentPlay) {
                // 2 while preparing, 3 once playing
                if (TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAY_PREPARE) {
                    holder.playButton.setPlayStatus(2);
                } else {
                    holder.playButton.setPlayStatus(3);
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
     * Runs three checks in order, each tried only if the previous ones failed. First, a non-empty
     * playing chl id that equals this non-empty chl_id or the text of v_info.id. Second, a
     * non-zero v_info.id equal to TVMgr's video id. Third, only for the v_source literal checked
     * below with a non-empty qqcid, that qqcid equal to the playing one. For example, a v_info.id
     * of 77 with a playing chl id of "77" matches in the first check whenever chl_id is non-empty.
     */
    private boolean isCurrentlyPlaying(ChannelInfo info) {
        boolean isCurrentPlay = false;
        if (!TextUtils.isEmpty(TVMgr.getPlayingChlId()) && !TextUtils.isEmpty(info.chl_id)) {
            if (info.chl_id.equals(TVMgr.getPlayingChlId()) || TVMgr.getPlayingChlId().equals(
                    String.valueOf(info.v_info.id))) {
                isCurrentPlay = true;
            }
        }
        if (!isCurrentPlay) {
            // Zero is skipped so an entry without an id does not match when TVMgr's video id is
            // also zero.
            if (info.v_info.id != 0 && info.v_info.id == TVMgr.getVideoId()) {
                isCurrentPlay = true;
            }
        }
        if (!"qq".equals(info.v_info.v_source) || TextUtils.isEmpty(info.v_info.qqcid)) {
            return isCurrentPlay;
        } else {
            if (!isCurrentPlay) {
                if (info.v_info.qqcid.equals(TVMgr.getPlayingQqcid())) {
                    isCurrentPlay = true;
                }
            }
        }
        return isCurrentPlay;
    }

    private boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }
}
