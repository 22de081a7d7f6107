/*
 * Ordered list of SlideMenuItem buttons for one row; its total width is how far the row must slide
 * to show them.
 */
package com.brametra.mobile.ui.slidelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row reveals when slid left, in order; a button's index is its place here.
 */
public class SlideMenu {
	private final List<SlideMenuItem> items = new ArrayList<SlideMenuItem>();

	public void addMenuItem(SlideMenuItem item) {
		items.add(item);
	}

	public List<SlideMenuItem> getMenuItems() {
		// Returns the list itself, not a copy, so changes made through it change the menu.
		return items;
	}

	/** Sum of the button widths. */
	public int getWidth() {
		// For example, buttons 90 and 120 px wide give 210.
		int width = 0;
		for (SlideMenuItem item : items) {
			width += item.getWidth();
		}
		return width;
	}
}
