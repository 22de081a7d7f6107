/*
 * Done-button handler for the gallery. It copies the adapter's selected path list into the
 * activity, returns it as the "paths" extra of the activity result, finishes the activity and logs
 * the count. Nothing happens while the adapter is still null.
 */
package com.brametra.mobile.ui;

import android.content.Intent;
import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;

/**
 * 完成按钮事件监听器
 *
 */
class ConfirmSelectionListener implements View.OnClickListener {
	final MediaGalleryActivity activity;

	ConfirmSelectionListener(MediaGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.galleryAdapter != null) {
			this.activity.selectedPaths = this.activity.galleryAdapter
					.getSelectedPaths();

			Intent intent = new Intent();
			intent.putStringArrayListExtra("paths",
					(ArrayList<String>) this.activity.selectedPaths);
			// The activity's requestCode is used as the result code, so the caller receives it as
			// resultCode.
			this.activity.setResult(this.activity.requestCode, intent);

			this.activity.finish();
			AppLogger.info(
					"MediaGalleryActivity",
					"onClick() 选择图片="
							+ (this.activity.selectedPaths == null ? 0
									: this.activity.selectedPaths.size())
							+ ", request_code=" + this.activity.requestCode);
		}
	}
}
