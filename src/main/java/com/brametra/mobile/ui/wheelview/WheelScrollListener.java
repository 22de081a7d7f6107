/*
 * Applies WheelScroller callbacks to the WheelView. It scrolls the items and clamps scrollOffset
 * to plus or minus the view height, stopping the animation when it does. When a scroll ends it
 * starts a justifying scroll over the remaining offset.
 */
package com.brametra.mobile.ui.wheelview;

class WheelScrollListener implements ScrollingListener {
	final WheelView wheel;

	WheelScrollListener(WheelView wheelView) {
		wheel = wheelView;
	}

	@Override
	public void onStart() {
		wheel.isScrolling = true;
		wheel.notifyScrollingStarted();
	}

	@Override
	public void onScroll(int distance) {
		wheel.scrollItems(distance);
		int height = wheel.getHeight();
		if (wheel.scrollOffset > height) {
			wheel.scrollOffset = height;
			wheel.scroller.forceStop();
		} else if (wheel.scrollOffset < -height) {
			wheel.scrollOffset = -height;
			wheel.scroller.forceStop();
		}
	}

	@Override
	public void onFinish() {
		if (wheel.isScrolling) {
			wheel.notifyScrollingFinished();
			wheel.isScrolling = false;
		}
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void onJustify() {
		// Offsets of one pixel or less get no justifying scroll, and onFinish later sets them to
		// zero.
		if (Math.abs(wheel.scrollOffset) > 1) {
			wheel.scroller.startScroll(wheel.scrollOffset, 0);
		}
	}
}
