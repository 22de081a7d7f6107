/*
 * A plain serializable holder of one page of a listing: the paging numbers sit beside the list of
 * videos on that page.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a video list or search: the paging numbers and the videos.
 */
public class VideoList implements Serializable {

	private static final long serialVersionUID = 4417360716937325573L;

	/** current page */
	public int zurpage;
	/** videos per page */
	public int punpage;
	public int maxpage;
	public int video_count;
	public String cgi_url;
	public ArrayList<VideoInfo> video;
}
