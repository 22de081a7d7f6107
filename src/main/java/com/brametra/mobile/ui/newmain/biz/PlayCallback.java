/*
 * Callbacks for play start, pause, stop, a play URL and play errors.
 */
package com.brametra.mobile.ui.newmain.biz;

public interface PlayCallback {

	void onPlayStart();

	void onPlayPause();

	void onPlayStop();

	void onPlayUrl(String url);

	void onPlayError(String errorMsg);
}
