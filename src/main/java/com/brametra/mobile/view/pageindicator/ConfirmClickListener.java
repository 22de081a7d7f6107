/*
 * Runnable that centres a tab in a TabPageIndicator by smooth scrolling.
 */
package com.brametra.mobile.view.pageindicator;

import android.view.View;

/**
 * Scrolls the indicator so that the selected tab stands in the middle, then clears itself.
 */
class ConfirmClickListener implements Runnable {
	final TabPageIndicator indicator;
	final View tab;

	ConfirmClickListener(TabPageIndicator indicator, View tab) {
		this.indicator = indicator;
		this.tab = tab;
	}

	@Override
	public void run() {
		// Example: a tab at left 300 with width 100, in an indicator 400 wide, gives 300 - 150 =
		// 150.
		int scrollPos = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		indicator.pendingScroll = null;
	}
}
