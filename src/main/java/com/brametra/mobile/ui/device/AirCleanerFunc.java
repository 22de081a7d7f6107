/*
 * A mutable grid cell whose label and selected flag may change after construction. getIconResId
 * picks the on icon when selected and the off one otherwise, so the grid must redraw after
 * selected changes for the icon to follow.
 */
package com.brametra.mobile.ui.device;

/**
 * One cell of the air cleaner function grid: its label, whether it is highlighted, and its two
 * icons. The speed cell is highlighted only in manual mode, where the speed can be changed.
 */
class AirCleanerFunc {
	final AirCleanerActivity activity;

	String label;

	boolean selected;

	final int onIconRes;

	final int offIconRes;

	AirCleanerFunc(AirCleanerActivity activity, String label, boolean selected, int onIconRes, int offIconRes) {
		this.activity = activity;
		this.label = label;
		this.selected = selected;
		this.onIconRes = onIconRes;
		this.offIconRes = offIconRes;
	}

	int getIconResId() {
		return selected ? onIconRes : offIconRes;
	}
}
