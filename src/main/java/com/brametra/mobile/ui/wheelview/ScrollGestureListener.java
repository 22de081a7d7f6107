/*
 * Starts a WheelScroller fling: it resets lastY, flings the Scroller from 0 with the negated
 * vertical velocity and near-unbounded limits, then queues MSG_SCROLL so ScrollHandler drives it.
 * WheelScroller.onTouchEvent moves the wheel during drags.
 */
package com.brametra.mobile.ui.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelScroller scroller;

	ScrollGestureListener(WheelScroller wheelScroller) {
		super();
		scroller = wheelScroller;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.lastY = 0;
		scroller.scroller.fling(0, scroller.lastY, 0, (int) -velocityY, 0, 0,
				-0x7FFFFFFF, 0x7FFFFFFF);
		scroller.sendMessage(scroller.MSG_SCROLL);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}
}
