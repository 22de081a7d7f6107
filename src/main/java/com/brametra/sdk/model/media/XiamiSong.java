/*
 * Holds one song's identity, album, listen and cover URLs, duration, radio source and favourite
 * flag as a mutable bean. Each field has a getter and a setter, and none of them checks its value.
 */
package com.brametra.sdk.model.media;

/**
 * Unlike the channel and video models, this class is not Serializable; unset strings stay null,
 * numbers stay zero and the flag stays false.
 */
public class XiamiSong {
	private String id;
	private String name;
	private String singer;
	/**
	 * The album id is numeric, whereas the song id is a String.
	 */
	private int albumId;
	private String albumName;
	private String listenUrl;
	private String coverUrl;
	/**
	 * No unit is applied here; the value is stored exactly as set.
	 */
	private int duration;
	
	private String radioId;
	private String radioName;
	private boolean isFav;
	
	public int getAlbumId() {
		return albumId;
	}
	public String getAlbumName() {
		return albumName;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public int getDuration() {
		return duration;
	}
	public String getId() {
		return id;
	}
	public String getListenUrl() {
		return listenUrl;
	}
	public String getName() {
		return name;
	}
	public String getRadioId() {
		return radioId;
	}
	public String getRadioName() {
		return radioName;
	}
	
	public String getSinger() {
		return singer;
	}
	public boolean isFav() {
		return isFav;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	/**
	 * The flag's setter is setFav and its getter is isFav, following the boolean bean pattern.
	 */
	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setListenUrl(String listenUrl) {
		this.listenUrl = listenUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRadioId(String radioId) {
		this.radioId = radioId;
	}
	public void setRadioName(String radioName) {
		this.radioName = radioName;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	/**
	 * Lists all eleven fields and prints null for unset strings.
	 */
	@Override
	public String toString() {
		return "XiamiSong [id=" + id + ", name=" + name + ", singer=" + singer
				+ ", albumId=" + albumId + ", albumName=" + albumName
				+ ", listenUrl=" + listenUrl + ", coverUrl=" + coverUrl
				+ ", duration=" + duration + ", radioId=" + radioId
				+ ", radioName=" + radioName + ", isFav=" + isFav + "]";
	}
}
