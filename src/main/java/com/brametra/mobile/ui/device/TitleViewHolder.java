/*
 * View holder for a section title row; titleView is not set by the constructor and must be
 * assigned before use.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.TextView;

import com.brametra.sdk.ui.ItemViewHolder;

class TitleViewHolder extends ItemViewHolder {
    final DeviceCenterAdapter adapter;
    TextView titleView;

    public TitleViewHolder(DeviceCenterAdapter DeviceCenterAdapter, View itemView) {
        super(itemView);
        adapter = DeviceCenterAdapter;
    }
}
