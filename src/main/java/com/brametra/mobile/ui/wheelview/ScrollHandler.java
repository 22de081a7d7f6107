/*
 * Steps the WheelScroller animation one message at a time. Each call advances the Scroller, passes
 * the Y change since lastY to the listener, and reposts the same message until the Scroller
 * finishes.
 */
package com.brametra.mobile.ui.wheelview;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final WheelScroller scroller;

	ScrollHandler(WheelScroller wheelScroller) {
		super();
		scroller = wheelScroller;
	}

	@Override
	public void handleMessage(Message msg) {
		scroller.scroller.computeScrollOffset();
		int currY = scroller.scroller.getCurrY();
		int delta = scroller.lastY - currY;
		scroller.lastY = currY;
		if (delta != 0) {
			scroller.listener.onScroll(delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - scroller.scroller.getFinalY()) < 1) {
			currY = scroller.scroller.getFinalY();
			scroller.scroller.forceFinished(true);
		}
		// Once finished, a MSG_SCROLL pass moves on to justification through finishScroll, and any
		// other message ends the session with stopScrolling.
		if (!scroller.scroller.isFinished()) {
			scroller.handler.sendEmptyMessage(msg.what);
		} else if (msg.what == scroller.MSG_SCROLL) {
			scroller.finishScroll();
		} else {
			scroller.stopScrolling();
		}
	}
}
