package com.brametra.mobile.ui.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() is called whenever user started scrolling.<br>
 * The onScrollingFinished() is called after user finished scrolling
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling finished.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
