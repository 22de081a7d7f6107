/*
 * Mutable button description: width starts at 0 and icon and background at null until they are
 * set.
 */
package com.brametra.mobile.ui.slidelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's slide menu: background, width in pixels and icon.
 */
public class SlideMenuItem {
	private final Context context;
	private Drawable background;
	private Drawable icon;
	private int width;

	public SlideMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setIcon(int resId) {
		// The drawable is looked up at once, so resId must be valid at call time; only the
		// drawable is kept.
		icon = context.getResources().getDrawable(resId);
	}

	public Drawable getIcon() {
		return icon;
	}
}
