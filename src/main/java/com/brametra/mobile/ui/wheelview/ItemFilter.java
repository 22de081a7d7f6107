/*
 * Single-method predicate over item indexes that WheelView hands to its RecycleBin when it trims
 * itemsLayout.
 */
package com.brametra.mobile.ui.wheelview;

/**
 * Decides which item indexes keep their views when the wheel recycles its layout.
 */
public interface ItemFilter {
	boolean accept(int index);
}
