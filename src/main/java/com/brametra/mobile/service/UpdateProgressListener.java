/*
 * Forwards download events to UpdateService: progress updates the foreground notification's text
 * and bar, an error shows a failure, a cancel stops the service, and completion installs the
 * downloaded file.
 */
package com.brametra.mobile.service;

import com.cy_life.mobile.R;

import org.ixvarex.network.download.DownloadListener;

import java.io.File;

class UpdateProgressListener implements DownloadListener {
	
	final UpdateService service;
	UpdateProgressListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public void onCancel() {
		service.stopSelf();
	}

	@Override
	public void onProgress(int finished, int total) {
		// Integer percent, e.g. 512 of 2048 gives 25 (in long: 100 times a size over 21 MB overflows an int).
		int progress = (int) (finished * 100L / total);
		service.notification.contentView.setTextViewText(R.id.text, "正在下载更新安装包,请稍候..."
				+ "  " + progress + "%");
		service.notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
		// Re-posting with the same id 122 updates the one notification in place; total must be
		// non-zero, or the division throws.
		service.startForeground(122, service.notification);
	}

	@Override
	public void onError(String message) {
		service.showFailure(message);
	}

	@Override
	public void onComplete(String path) {
		service.installApk(new File(path));
	}

}
