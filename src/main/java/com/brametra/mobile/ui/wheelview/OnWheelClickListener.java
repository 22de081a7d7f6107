package com.brametra.mobile.ui.wheelview;

/**
 * Receives the wheel and the index of the item that was clicked.
 */
public interface OnWheelClickListener {
	/**
	 * Callback method to be invoked when current item clicked
	 */
	void onClicked(WheelView wheel, int itemIndex);
}
