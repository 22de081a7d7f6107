/*
 * Callback that receives the index of the chosen menu entry.
 */
package com.brametra.mobile.view;

public interface MenuItemSelectListener {

	public void onItemSelected(int index);
}
