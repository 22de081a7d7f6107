/*
 * Holds one page of song search results: the page number, a flag for more pages, and a list that
 * addSong appends to. getSongs returns that same list object, so a caller sees songs added later.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.media.XiamiSong;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索回来的歌曲容器
 */
public class SongListResult {
	private int         page;
	private boolean     hasMore; // 是否还有更多的数据?
	private List<XiamiSong> songs = new ArrayList<XiamiSong>();
	
	public int getPage() { return page; }

	public void setPage(int page) { this.page = page; }
	
	public void addSong(XiamiSong song) { songs.add(song); }

	public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }

	public List<XiamiSong> getSongs() { return songs; }
}
