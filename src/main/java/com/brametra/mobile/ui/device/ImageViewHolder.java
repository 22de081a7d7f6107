/*
 * View holder for an image row of the device list; the constructor does not set icon, so it must
 * be assigned before use.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.ImageView;

import com.brametra.sdk.ui.ItemViewHolder;

class ImageViewHolder extends ItemViewHolder {
    final DeviceCenterAdapter adapter;
    ImageView icon;

    public ImageViewHolder(DeviceCenterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
