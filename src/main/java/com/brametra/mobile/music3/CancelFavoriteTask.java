/*
 * Runnable that removes one song from favourites by its id through XiamiBiz.unfavSong. It calls
 * onFinish before the request, then onError with the network text or 取消收藏失败 plus the biz code, or
 * onStart on success. Nothing is reported when the callback is null.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.XiamiSong;

/**
 * 取消收藏指定歌曲 in. song
 */
final class CancelFavoriteTask implements Runnable {
	final ResultListener callback;
	final XiamiSong song;
	
	CancelFavoriteTask(ResultListener callback, XiamiSong song) {
		this.callback = callback;
		this.song = song;
	}

	@Override
	public void run() {
		if ( callback != null ) {
			callback.onFinish();
		}
		BizRet ret = XiamiBiz.unfavSong(song.getId());
		if ( callback != null ) {
			if ( ret.isHttpConnErr() ) {
				callback.onError(ret.m_biz_code, "网络异常，请稍后再试");
			}
			else if ( !ret.is_ok() ) {
				callback.onError(ret.m_biz_code, "取消收藏失败(" + ret.m_biz_code + ")");
			}
			else {
				callback.onStart();
			}
		}
	}

}
