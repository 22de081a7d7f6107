/*
 * Returns true for every touch on the search/filter bar, so touches its buttons do not take are
 * consumed there.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.MotionEvent;
import android.view.View;

class FilterTouchListener implements View.OnTouchListener {
	final VideoCategoryFragment fragment;
	
	FilterTouchListener(VideoCategoryFragment frag){
		fragment = frag;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
