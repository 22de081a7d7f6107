/*
 * Set on the filter bar by initFilterView; returning true consumes each touch that reaches the bar
 * itself.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.MotionEvent;
import android.view.View;

class PlayHistoryTouchListener implements View.OnTouchListener{
	final VideoCategoryFragment fragment;
	
	PlayHistoryTouchListener(VideoCategoryFragment frag){
		this.fragment = frag;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
