/*
 * Adapter that shows favourite videos in a list. Each row is inflated from one layout and cached
 * in a ViewHolder; getView reuses rows, bindItem fills poster, title and episode label, and
 * bindClick attaches a VideoClickListener. AppEnv.v_source picks the mode: "qq" uses the landscape
 * poster and the mask view for taps, any other value the portrait poster. Taps go to the
 * OnVideoClickListener passed to the constructor.
 */
package com.brametra.mobile.likechl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.util.ImageLoader;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoInfo> videos;
    /**
     * Package-visible so VideoClickListener can read it at click time; null turns off click
     * callbacks.
     */
    OnVideoClickListener listener;

    private LayoutInflater inflater;

    public VideoListAdapter(Context context, List<VideoInfo> videos, OnVideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;

        this.inflater = LayoutInflater.from(this.context);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current videos are kept; otherwise the reference is replaced
     * and the list redrawn.
     */
    public void setVideos(List<VideoInfo> videos) {
        if (videos != null) {
            this.videos = videos;
            refresh();
        }
    }

    @Override
    public int getCount() {
        return this.videos == null ? 0 : this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the size gives null, and getView then leaves the
        // row unbound.
        return (videos != null && videos.size() > position) ? videos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and searched for its views; a recycled convertView already
        // carries its ViewHolder in the tag.
        if (convertView == null) {
            // Inflating with no parent skips the XML root's layout params, which is the lint
            // warning the annotation suppresses.
            convertView = inflater.inflate(R.layout.item_list_rmdchl_video, null);
            holder = new ViewHolder(this);
            holder.posterImage = (ImageView) convertView.findViewById(R.id.img_poster);
            holder.posterHLayout = (RelativeLayout) convertView.findViewById(R.id.layout_poster_h);
            holder.posterHImage = (ImageView) convertView.findViewById(R.id.img_poster_h);
            holder.maskView = convertView.findViewById(R.id.v_masking);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.episodeText = (TextView) convertView.findViewById(R.id.txt_episode_info);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoInfo video = (VideoInfo) getItem(position);
        // With a null video, a recycled row keeps what it showed before.
        if (video != null) {
            bindItem(holder, video);
            bindClick(holder, video, position);
        }

        return convertView;
    }

    private void bindItem(ViewHolder holder, VideoInfo video) {

        // Each branch sets the visibility of both poster views, so a row shows exactly one
        // whatever it showed before.
        if ("qq".equals(AppEnv.v_source)) {
            //横向
            holder.posterHLayout.setVisibility(View.VISIBLE);
            holder.posterImage.setVisibility(View.GONE);

            // A null or empty img shows the placeholder drawable instead of loading an image.
            if (!TextUtils.isEmpty(video.img)) {
                ImageLoader.loadImage(holder.posterHImage, video.img);
            } else {
                ImageLoader.setImageResource(holder.posterHImage, R.drawable.common_movie_place_holder);
            }

        } else {
            //竖向
            holder.posterHLayout.setVisibility(View.GONE);
            holder.posterImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(video.img)) {
                ImageLoader.loadImage(holder.posterImage, video.img);
            } else {
                ImageLoader.setImageResource(holder.posterImage, R.drawable.common_movie_place_holder);
            }
        }

        holder.nameText.setText(video.title);
        // With an empty episode_no, or a zid outside "1"–"5", the label is hidden. Example for
        // episode_no "12": zid "2"/"3" gives 第12集, zid
        // "4"/"5" gives 12期, and zid "1" hides the label.
        holder.episodeText.setVisibility(View.GONE);
        // The label is hidden first so a recycled row never keeps an old episode text; zid must be
        // non-null whenever episode_no is set.
        if (video.episode_no != null && !video.episode_no.equals("")) {
            if (video.zid.equals("1"))
            {
                holder.episodeText.setVisibility(View.GONE);
            } else if (video.zid.equals("2") || video.zid.equals("3"))
            {
                holder.episodeText.setVisibility(View.VISIBLE);
                holder.episodeText.setText("第" + video.episode_no + "集");
            } else if (video.zid.equals("4") || video.zid.equals("5"))
            {
                holder.episodeText.setVisibility(View.VISIBLE);
                holder.episodeText.setText(video.episode_no + "期");
            }
        }

    }

    private void bindClick(ViewHolder holder, VideoInfo video, int position) {
        // A new listener is made on each bind so it holds this row's current video and position.
        VideoClickListener clickListener = new VideoClickListener(this, video, position);
        // This uses AppEnv.v_source, like bindItem. With "qq" taps go to the mask view; otherwise
        // they go to the portrait poster.
        if ("qq".equals(AppEnv.v_source)) {
            holder.maskView.setOnClickListener(clickListener);
            holder.posterImage.setOnClickListener(null);
        } else {
            holder.posterImage.setOnClickListener(clickListener);
            holder.maskView.setOnClickListener(null);
            // setOnClickListener with null still marks the view clickable, so setClickable(false)
            // follows to undo that.
            holder.maskView.setClickable(false);
        }

    }
}
