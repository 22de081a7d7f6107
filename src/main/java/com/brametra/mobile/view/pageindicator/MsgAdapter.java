package com.brametra.mobile.view.pageindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds TabPageIndicator's tabs, styled by the given theme attribute.
 */
class MsgAdapter extends LinearLayout {

	MsgAdapter(Context context, int defStyleAttr) {
		super(context, null, defStyleAttr);
	}
}
