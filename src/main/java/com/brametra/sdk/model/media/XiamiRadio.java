/*
 * A bean with private fields and getter and setter pairs for one radio entry: its id, name, logo
 * and play count, plus a playing flag that changes only through setPlaying.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;

/**
 * A music radio of the list the music tab shows.
 */
public class XiamiRadio implements Serializable {

	private static final long serialVersionUID = -8161424546426133734L;

	private String id;
	private String name;
	private String logo;
	private int playCount;
	private boolean playing;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
