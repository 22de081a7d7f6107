/*
 * Forwards download events to DownService. Progress updates the foreground notification, an error
 * goes to showFailure, completion goes to installApk and cancel stops the service.
 */
package com.brametra.mobile.service;

import com.cy_life.mobile.R;

import java.io.File;

class DownloadListener implements org.ixvarex.network.download.DownloadListener {
	
	final DownService service;
	
	DownloadListener(DownService service){
		this.service = service;
	}
	
	@Override
    public void onCancel() {
        service.stopSelf();
    }

    @Override
    public void onProgress(int downloaded, int total) {
            // Multiplied as a long so large byte counts cannot overflow int; e.g. 5,000,000 of
            // 20,000,000 bytes gives 25.
            int percent = (int) (100L * downloaded / total);
            service.notification.contentView.setTextViewText(R.id.text, "正在下载" + service.appName + "应用,请稍候...  " + percent + "%");
            service.notification.contentView.setProgressBar(R.id.pb, 100, percent, false);
            // Posting again with the same id 128 updates the existing foreground notification
            // rather than adding a new one.
            service.startForeground(128, service.notification);
    }

    @Override
    public void onError(String error) {
        service.showFailure(error);
    }

    @Override
    public void onComplete(String filePath) {
        service.installApk(new File(filePath));
    }
}
