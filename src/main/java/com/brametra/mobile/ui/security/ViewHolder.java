/*
 * Caches one camera row's views so LejiaCameraAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.brametra.mobile.ui.security;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

    final LejiaCameraListActivity activity;
    RelativeLayout contentLayout;
    TextView devNameView;
    RelativeLayout moreLayout;

    ViewHolder(LejiaCameraListActivity camer) {
        activity = camer;
    }

}
