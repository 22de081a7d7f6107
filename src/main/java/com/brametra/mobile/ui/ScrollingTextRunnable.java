/*
 * Marquee step for ScrollingTextView: each run redraws, moves the offset left by pixelsPerDp and
 * reposts itself 40 ms later; once the offset drops below minus the text width, it restarts at
 * maxWidth.
 */
package com.brametra.mobile.ui;

/**
 * 跑 马灯文本 跑动后台任务
 *
 */
class ScrollingTextRunnable implements Runnable {
	final ScrollingTextView view;

	ScrollingTextRunnable(ScrollingTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();

		if (this.view.scrollOffset < (-this.view.textWidth)) {
			this.view.scrollOffset = this.view.maxWidth;
		} else {
			this.view.scrollOffset -= this.view.pixelsPerDp;
		}

		this.view.handler.removeCallbacks(this.view.scrollRunnable);
		this.view.handler.postDelayed(this.view.scrollRunnable, 40);
	}
	
	
}
