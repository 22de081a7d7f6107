/*
 * Album popup menu handler. Only position 0 acts: it clears the activity's image helper and
 * reloads the current media type, including subfolders when selectType is 1. Other positions are
 * ignored.
 */
package com.brametra.mobile.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.brametra.mobile.view.PopupItemSelectListener;

/**
 * 相册 菜单 点击事件
 *
 */
class PopupItemListener implements PopupItemSelectListener {
	final MediaGalleryActivity activity;

	PopupItemListener(MediaGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopupItemSelected(PopupWindow window, int position, View anchor) {
		switch (position) {
		case 0:
			this.activity.helper.clearAll();
			this.activity.loadMedia(this.activity.mediaType,
					this.activity.selectType == 1);

			break;
		}
	}
}
