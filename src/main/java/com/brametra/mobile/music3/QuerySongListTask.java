/*
 * Runnable that queries a song list for a keyword through XiamiBiz.querySongList. It calls onStart
 * first, then onError with the network text or a code-bearing message, or onSuccess with the
 * SongPageResult taken from the reply object.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.common.BizRet;

/**
 * 查询歌曲列表
 */
final class QuerySongListTask implements Runnable {
	final TaskCallback  callback;
	final String          keyword;
	
	QuerySongListTask(TaskCallback callback, String keyword){
		this.callback = callback;
		this.keyword  = keyword;
	}

	@Override
	public void run() {
		if ( callback != null ) {
			callback.onStart();
		}
		
		BizRet ret = XiamiBiz.querySongList(keyword);
		if ( callback != null ) {
			if ( ret.isHttpConnErr() ) {
				callback.onError(ret.m_biz_code, "网络异常，请稍后再试");
			}
			else if ( !ret.is_ok() ) {
				callback.onError(ret.m_biz_code, "查询歌曲列表失败(" + ret.m_biz_code + ")");
			}
			else {
				callback.onSuccess((SongPageResult)ret.m_biz_object);
			}
		}		
	}

}
