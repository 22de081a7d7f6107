/*
 * Row view cache that VideoListAdapter keeps in each row's tag so recycled rows skip findViewById;
 * it holds both poster views, the mask, title and episode text.
 */
package com.brametra.mobile.likechl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    final VideoListAdapter adapter;

    RelativeLayout posterHLayout;//用于腾讯视频的横向布局
    ImageView posterHImage;

    ImageView posterImage;
    View maskView;

    TextView nameText;
    TextView episodeText;

    ViewHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
