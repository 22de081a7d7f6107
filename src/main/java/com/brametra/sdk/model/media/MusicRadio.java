/*
 * Describes one music radio entry with a title, an id, a URL and a playing flag, and can be
 * serialized.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;

public class MusicRadio implements Serializable {
	private static final long serialVersionUID = 2160513546625356973L;
	/**
	 * Every string field starts as "", so it is not null unless a caller sets it to null.
	 */
	public String  title = ""; /*电台名称*/
	public String  radio_id = ""; /*电台ID*/
	public String  radio_url = ""; /* 音乐电台栏目的url*/
	/**
	 * Nothing in this class sets or reads this flag; callers own it.
	 */
	public boolean b_play = false; /*是否正在播放*/
	
	public MusicRadio() {
		
	}
	
	/**
	 * The URL stays "" until setUrl is called.
	 */
	public MusicRadio(String title, String id) {
		this.title = title;
		this.radio_id = id;
	}

	public MusicRadio(String title, String id, String url) {
		this.title = title;
		this.radio_id = id;
		this.radio_url = url;
	}
	
	public void setUrl(String url) {
		radio_url = url;
	}
	
	@Override
	public String toString() {
		// Leaves the URL and play flag out of the output.
		String result = "MusicRadio [title = " + title;
		result += ", radio_id = " + radio_id;
		result += "]";
		return result;
	}
}
