/*
 * Callback the list invokes, after it has closed the row, when one of the row's menu buttons is
 * tapped.
 */
package com.brametra.mobile.ui.slidelistview;

/**
 * A tap on a slide menu button: the adapter position of the row and the button's index.
 */
public interface SlideMenuClickCallback {

	void onMenuItemClick(int position, SlideMenu menu, int index);
}
