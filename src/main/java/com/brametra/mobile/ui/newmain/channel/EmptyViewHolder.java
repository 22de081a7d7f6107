/*
 * Holder for the single no-data row; createEmptyView sets emptyImage right after construction, and
 * binding fills it with the no-data picture.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;
import android.widget.ImageView;

import com.brametra.sdk.ui.ItemViewHolder;

class EmptyViewHolder extends ItemViewHolder {
    ImageView emptyImage;

    final RecommendChlAdapter adapter;

    public EmptyViewHolder(RecommendChlAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
