/*
 * Groups the views of one RelatedListAdapter row while getView fills them in; getView creates a
 * new holder for every row view.
 */
package com.brametra.mobile.ui.device;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RelationViewHolder2 {
	TextView titleView;
	TextView relatedView;
	ImageButton settingButton;
	RelativeLayout relationLayout;

    final RelatedListAdapter adapter;

    RelationViewHolder2(RelatedListAdapter adapter) {
        this.adapter = adapter;
    }
}
