/*
 * Runnable that adds one song to favourites through XiamiBiz.favSong. It calls the listener's
 * onFinish before the request, then onError or onStart once the result is known. A null callback
 * just skips all reporting.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.XiamiSong;

/**
 * 收藏指定歌曲 in. song
 */
final class AddFavoriteTask implements Runnable {
	final ResultListener callback;
	final XiamiSong song;
	
	AddFavoriteTask(ResultListener callback, XiamiSong song) {
		this.callback = callback;
		this.song = song;
	}

	@Override
	public void run() {
		if ( callback != null ) {
			callback.onFinish();
		}
		BizRet ret = XiamiBiz.favSong(song);
		if ( callback != null ) {
			// A connection error is checked first and gets the generic network text. Any other
			// failure shows its biz code; for example, code 5 gives 收藏失败(5).
			if ( ret.isHttpConnErr() ) {
				callback.onError(ret.m_biz_code, "网络异常，请稍后再试");
			}
			else if ( !ret.is_ok() ) {
				callback.onError(ret.m_biz_code, "收藏失败(" + ret.m_biz_code + ")");
			}
			else {
				callback.onStart();
			}
		}
	}

}
