/*
 * Runs on the main thread. A non-empty address opens the download prompt; null or "" shows a Toast
 * that no client can be downloaded.
 */
package com.brametra.mobile.music;

import android.widget.Toast;

class ShowUrlRunnable implements Runnable {
	final DownloadUrlCallback callback;
	final String url;

	ShowUrlRunnable(DownloadUrlCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	public void run() {
		if(url != null && !url.equals("")) {
			MusicBiz.showDownloadDialog(callback.context, url);
		}
		else{
			Toast.makeText(callback.context, "没有音乐客户端可下载", Toast.LENGTH_SHORT).show();
		}
	}

}
