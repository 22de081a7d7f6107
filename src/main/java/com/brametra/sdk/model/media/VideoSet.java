/*
 * Describes one episode entry: its name, link and cover id, plus the list of play addresses
 * available for it.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSet implements Serializable {

	private static final long serialVersionUID = -2138928193462662024L;

	public String setName;
	
	public String link;
	public String cover_id;
	/**
	 * 当前集支持的播放地址列表	
	 */
	public ArrayList<VideoPlayUrl> playUrls;
	/**
	 * Prints playUrls through each VideoPlayUrl's own toString.
	 */
	@Override
	public String toString() {
		return "VideoSet [setName=" + setName + ", link=" + link + ", cover_id=" + cover_id
				+ ", playUrls=" + playUrls + "]";
	}
	
	
}
