/*
 * Receives the download-address result on a worker thread and hands it to the main looper, where
 * Toasts and dialogs must be shown.
 */
package com.brametra.mobile.music;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.device.MessageCallback;
import com.brametra.sdk.model.constant.AppErr;

final class DownloadUrlCallback implements MessageCallback {

	final Context context;

	DownloadUrlCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		final Handler handle = new Handler(Looper.getMainLooper());
		// An error becomes a Toast of the text AppErr.getErrMsg builds from the code and message.
		String msg = AppErr.getErrMsg(errCode, errMsg);

		handle.post(new ShowErrorRunnable(this, msg));
	}

	@Override
	public void onMessage(final String url) {
		final Handler handle = new Handler(Looper.getMainLooper());

		handle.post(new ShowUrlRunnable(this, url));
	}
}
