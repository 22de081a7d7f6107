/*
 * Holds album and track details plus an avatar and nickname, and tracks playback position against
 * the device's monotonic clock. The two-argument constructor fixes an end time on
 * SystemClock.elapsedRealtime(), and getTimeLeftMillis and getCurrPos derive the live values from
 * it. Those values therefore change on every call without any setter.
 */
package com.brametra.sdk.model.media;

import android.os.SystemClock;

import java.io.Serializable;

public class XmlySoundInfo implements Serializable {

	private long albumId;
	private long playCount;
	private String albumTitle;
	private long includeTrackCount;
	private int index;
	private String trackTitle;
	private String trackImgUrl;
	private long durationMillis;
	/**
	 * -1 marks that no end time is set; only the two-argument constructor replaces it.
	 */
	private long endTimeMillis = -1;
	private String avatarUrl;
	private String nickname;
	
	/**
	 * Leaves the end time at -1 and the duration at 0, so the time getters return a negative time
	 * left.
	 */
	public XmlySoundInfo() {
		
	}

	/**
	 * Treats playLeftMillis as the total length: with 300000 and 60000 at clock 1000, the end is
	 * 241000, the time left is 240000 and the position is 60000.
	 */
	public XmlySoundInfo(long playLeftMillis, long playPosMillis) {
		endTimeMillis = SystemClock.elapsedRealtime() + playLeftMillis - playPosMillis;
		durationMillis = playLeftMillis;
	}
	
	public long getAlbumId() {
		return albumId;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	/**
	 * Ten seconds later the position reads 70000; past the end it exceeds the duration, since
	 * nothing clamps it.
	 */
	public long getCurrPos() {
		return durationMillis - getTimeLeftMillis();
	}

	public long getDuration() {
		return durationMillis;
	}
	
	public long getEndTimeMillis() {
		return endTimeMillis;
	}

	public long getIncludeTrackCount() {
		return includeTrackCount;
	}

	public int getIndex() {
		return index;
	}

	public String getNickname() {
		return nickname;
	}

	public long getPlayCount() {
		return playCount;
	}

	public long getTimeLeftMillis() {
		return endTimeMillis - SystemClock.elapsedRealtime();
	}

	public String getTrackImgUrl() {
		return trackImgUrl;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setIncludeTrackCount(long includeTrackCount) {
		this.includeTrackCount = includeTrackCount;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlayCount(long playCount) {
		this.playCount = playCount;
	}

	public void setTrackImgUrl(String trackImgUrl) {
		this.trackImgUrl = trackImgUrl;
	}

	public void setTrackTitle(String trackTitle) {
		this.trackTitle = trackTitle;
	}

	@Override
	public String toString() {
		return "XmlySoundInfo [albumId=" + albumId + ", playCount="
				+ playCount + ", albumTitle=" + albumTitle
				+ ", includeTrackCount=" + includeTrackCount + ", index="
				+ index + ", trackTitle=" + trackTitle + ", trackImgUrl="
				+ trackImgUrl + ", durationMillis=" + durationMillis
				+ ", endTimeMillis=" + endTimeMillis + ", avatarUrl="
				+ avatarUrl + ", nickname=" + nickname + "]";
	}
}
