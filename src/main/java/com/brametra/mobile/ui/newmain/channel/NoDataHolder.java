/*
 * Holds the placeholder row that VideoListAdapter shows in its empty state; createNoDataHolder
 * fills icon and message, and onBindViewHolder sets the icon image.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.sdk.ui.ItemViewHolder;

class NoDataHolder extends ItemViewHolder {

    final VideoListAdapter adapter;

    ImageView icon;

    TextView message;

    public NoDataHolder(VideoListAdapter videoListAdapter, View view) {
        super(view);
        adapter = videoListAdapter;
    }
}
