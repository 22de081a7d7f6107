/*
 * A plain serializable holder that pairs a source name with its episode list; VideoDetailInfo
 * keeps a list of these as its playlist.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One site of a video's play list, with its episodes.
 */
public class VideoSource implements Serializable {

	private static final long serialVersionUID = -2716104935480526361L;

	public String sourceName;
	public ArrayList<VideoSet> sets;
}
