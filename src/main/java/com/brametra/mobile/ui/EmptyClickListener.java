/*
 * Click handler whose onClick does nothing; attaching it makes a view take clicks without any
 * effect.
 */
package com.brametra.mobile.ui;

import android.view.View;

/**
 * 空按钮 单击事件
 *
 */
class EmptyClickListener implements View.OnClickListener {
	final MediaGalleryActivity activity;

	EmptyClickListener(MediaGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
