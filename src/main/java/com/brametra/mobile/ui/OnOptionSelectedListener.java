package com.brametra.mobile.ui;

/**
 * 选项选中事件监听
 *
 */
public interface OnOptionSelectedListener {
	/**
	 * 在某个选项被选定后
	 *
	 * @param optionPosi
	 */
	public void onOptionSelected(int optionPosi);
}
