/*
 * Holds one page of a playable song list with its total count, title and page number. The song
 * list starts empty, addSong appends in call order, and getSongs returns the same list object
 * rather than a copy.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.media.XiamiSong;

import java.util.ArrayList;
import java.util.List;

/**
 * 可播放的分页歌曲列表数据
 */
public class SongPageResult {
	private int total;
	private String title;
	private int pageNo;
	private List<XiamiSong> songs = new ArrayList<XiamiSong>();
	
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public void addSong(XiamiSong song) { songs.add(song); }
	public void setTitle(String title) { this.title = title; }
	public int getPageNo() { return pageNo; }
	public void setPageNo(int pageNo) { this.pageNo = pageNo; }
	public List<XiamiSong> getSongs() { return songs; }
}
