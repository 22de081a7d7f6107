/*
 * Holds the views of one device row in the device center list, together with the adapter that owns
 * the row. LockCountdownRunnable reaches the row through this holder to change countdownText and
 * lockIcon while a lock countdown runs.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.ui.ScrollingTextView;
import com.brametra.mobile.ui.newmain.customview.SwitchButton;
import com.brametra.sdk.ui.ItemViewHolder;

class DeviceViewHolder2 extends ItemViewHolder {

    TextView nameText;
    ImageView statusIcon;
    TextView locateText;
    ScrollingTextView scrollText;
    TextView subtitleText;
    TextView statusText;

    ImageView powerIcon;
    TextView valueText;
    ImageView modeIcon;

    ImageView moreIcon;
    ImageView windIcon;

    LinearLayout infoLayout;
    View contentView;
    RelativeLayout switchLayout;
    SwitchButton switchButton;
    View separator;

    ImageView iconView;

    RelativeLayout rootLayout;
    ImageView arrowIcon;

    RelativeLayout acLayout;
    ImageView acIcon;

    View divider;
    RelativeLayout windLayout;
    LinearLayout tempLayout;
    RelativeLayout modeLayout;

    /**
     * Both views are updated from LockCountdownRunnable on the adapter's handler. The countdown
     * text is cleared and the closed icon set when the close marker arrives.
     */
    TextView countdownText;
    ImageView lockIcon;

    View bottomDivider;

    final DeviceCenterAdapter adapter;

    public DeviceViewHolder2(DeviceCenterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
