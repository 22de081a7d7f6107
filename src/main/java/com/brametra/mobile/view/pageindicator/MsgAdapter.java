/*
 * A LinearLayout built with a style attribute and then stripped of its padding.
 */
package com.brametra.mobile.view.pageindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds TabPageIndicator's tabs, styled by the given theme attribute. The padding of
 * that style is the tabs' own: the row takes none of it, or a tab keeps too little height for its text.
 */
class MsgAdapter extends LinearLayout {

	MsgAdapter(Context context, int defStyleAttr) {
		super(context, null, defStyleAttr);
		// This runs after super, where the style's padding is applied, so it overrides that
		// padding.
		setPadding(0, 0, 0, 0);
	}
}
