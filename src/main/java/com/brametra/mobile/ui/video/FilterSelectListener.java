/*
 * Callback taking the string value chosen in a filter list.
 */
package com.brametra.mobile.ui.video;

public interface FilterSelectListener {
	public void onSelect(String value);
}
