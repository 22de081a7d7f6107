/*
 * Shows an error text as a short Toast; DownloadUrlCallback posts it to the main looper, which
 * Toast needs.
 */
package com.brametra.mobile.music;

import android.widget.Toast;

class ShowErrorRunnable implements Runnable {
	final DownloadUrlCallback callback;
	final String message;

	ShowErrorRunnable(DownloadUrlCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	public void run() {
		Toast.makeText(callback.context, this.message, Toast.LENGTH_SHORT).show();
	}

}
