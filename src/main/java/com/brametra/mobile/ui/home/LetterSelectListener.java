package com.brametra.mobile.ui.home;

/**
 * Callback that receives the position the user selected.
 */
public interface LetterSelectListener {
	/**
	 * 选中某一位置时回调
	 * 
	 * @param index
	 */
	void onIndexSelected(int index);
}
