/*
 * Holds a parsed video detail record as public fields and builds from it the shorter list record,
 * which keeps a link back to this full detail.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video's detail page: the description and its play list.
 */
public class VideoDetailInfo implements Serializable {

	private static final long serialVersionUID = -1474738009617716127L;

	public int id;
	/** category id; 1 is the main feature */
	public int tid;
	public String title;
	public String img;
	public String type;
	public String zid;
	public String qqcid;
	public String qqvid;
	public String v_source;
	public int videoType;
	public String actor;
	public String director;
	public String year;
	public String cate;
	public String area;
	public String info;
	public String mark;
	public String play_url;
	public int pay_status;
	public String dur;
	public String banben;
	public int playcount;
	public String update;
	public int setnumber;
	public String src;
	public ArrayList<VideoSource> playlist;

	/** The list form of this video, as the play history keeps it. */
	public VideoInfo getBaseVideoInfo() {
		// Copies only the fields the two records share; tid, actor, director, year, cate, area,
		// info, playcount, update, setnumber and playlist are not copied but stay reachable
		// through detail_info.
		VideoInfo v = new VideoInfo();
		v.id = id;
		v.title = title;
		v.img = img;
		v.type = type;
		v.zid = zid;
		v.qqcid = qqcid;
		v.qqvid = qqvid;
		v.v_source = v_source;
		v.videoType = videoType;
		v.mark = mark;
		v.play_url = play_url;
		v.pay_status = pay_status;
		v.dur = dur;
		v.banben = banben;
		v.src = src;
		// This is a reference, not a copy, so later changes to this object show through the
		// returned VideoInfo.
		v.detail_info = this;
		return v;
	}
}
