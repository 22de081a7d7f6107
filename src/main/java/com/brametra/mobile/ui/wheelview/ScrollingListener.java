package com.brametra.mobile.ui.wheelview;

/**
 * Order per session: onStart once, then onScroll repeatedly, then onJustify when movement ends,
 * then onFinish.
 */
public interface ScrollingListener {
	/**
	 * Scrolling callback called when scrolling is performed.
	 * 
	 * @param distance
	 *            the distance to scroll
	 */
	void onScroll(int distance);

	/**
	 * Starting callback called when scrolling is started
	 */
	void onStart();

	/**
	 * Finishing callback called after justifying facilities
	 */
	void onFinish();

	/**
	 * Justifying callback called to justify a view when scrolling is ended
	 */
	void onJustify();
}
