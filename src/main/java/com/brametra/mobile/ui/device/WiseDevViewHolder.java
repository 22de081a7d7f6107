/*
 * View holder for a wise device row, holding its content and footer areas, toggle and more
 * buttons, and title and status texts; the constructor sets none of them.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brametra.sdk.ui.ItemViewHolder;

class WiseDevViewHolder extends ItemViewHolder {
    final DeviceCenterAdapter adapter;
    View contentView;
    View footerView;
    Button toggleButton;
    Button moreButton;
    TextView titleView;
    TextView statusView;

    public WiseDevViewHolder(DeviceCenterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
