/*
 * Runnable that first fetches the song's listen URL through MusicTasks.client, stores it on the
 * song, and only then adds the song to favourites with XiamiBiz.favSong. The callback gets
 * onFinish first, then onError or onStart from whichever request ran last.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.XiamiSong;

/**
 * 收藏指定音乐，收藏前先获取播放链接
 */
final class AddFavoriteWithUrlTask implements Runnable {
	final ResultListener callback;
	final XiamiSong song;
	
	AddFavoriteWithUrlTask(ResultListener callback, XiamiSong song){
		this.callback = callback;
		this.song = song;
	}

	@Override
	public void run() {
		if ( callback != null ) {
			callback.onFinish();
		}
		// If this lookup fails, favSong is skipped and the lookup's result is reported below as a
		// favourite failure.
		BizRet ret = XiamiBiz.getSongListenUrl(MusicTasks.client, song.getId());
		if ( ret.is_ok() ) {
			// This changes the song object that was passed in, so the caller's song keeps the URL
			// even if favSong then fails.
			song.setListenUrl((String)ret.m_biz_object); // 收藏前设置播放地址
			ret = XiamiBiz.favSong(song);
		}
		
		if ( callback != null ) {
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
