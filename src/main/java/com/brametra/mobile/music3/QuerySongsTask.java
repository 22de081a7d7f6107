/*
 * Runnable that searches songs by keyword, one page of pageSize results, through
 * XiamiBiz.searchSongs on the shared MusicTasks.client. It calls onStart first, then onError with
 * the network text or 查询失败 plus the biz code, or onSuccess with the SongListResult taken from the
 * reply object.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.common.BizRet;

/**
 * 查询虾米歌曲 out.callback
 */
final class QuerySongsTask implements Runnable {
	final TaskCallback   callback;
	final String         keyword;
	final int            page;
	final int pageSize;
	
	QuerySongsTask(TaskCallback callback, String keyword, int page, int pageSize) {
		this.callback = callback;
		this.keyword  = keyword;
		this.page     = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		if ( callback != null ) {
			callback.onStart();
		}
		
		BizRet ret = XiamiBiz.searchSongs(MusicTasks.client, keyword, page, pageSize);
		if ( callback != null ) {
			if ( ret.isHttpConnErr() ) {
				callback.onError(ret.m_biz_code, "网络异常，请稍后再试");
			}
			else if ( !ret.is_ok() ) {
				callback.onError(ret.m_biz_code, "查询失败(" + ret.m_biz_code + ")");
			}
			else {
				callback.onSuccess((SongListResult)ret.m_biz_object);
			}
		}
	}

}
