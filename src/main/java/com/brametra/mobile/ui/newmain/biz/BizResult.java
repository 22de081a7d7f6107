/*
 * Holds playback state as plain public fields with no logic of its own, so nothing here keeps them
 * consistent. A writer must set related fields together, such as sources with currentSourceIndex,
 * or playerOn with playing. Until set, numbers are 0, booleans are false and references are null.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.sdk.model.media.VideoPlayUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * What the TV box is playing, as TVMgr last polled it (TVMgr.getPlayingStatus()); the TV control
 * popup shows it and its seek bars and source commands write back into it.
 */
public class BizResult {
	/** The box's player is running. */
	public boolean playerOn;
	/** Playing, not paused. */
	public boolean playing;
	public boolean muted;
	/** Volume in percent of the box's maximum. */
	public int volume;
	/** Play position in percent of the length. */
	public int progress;
	public int currentMinutes;
	public int totalMinutes;

	public String videoType;
	public String title;
	public String imageUrl;
	public String operator;
	/** Sharpness label of the source playing. */
	public String qxd;
	public String src;
	public String tid;
	public String vid;
	public String episode;
	public String chlId;
	public int chlType;
	public String qqVid;
	public String qqCid;
	public String mainCid;

	/** The video's sources; the source commands switch among them and resend commandBody. */
	public List<VideoPlayUrl> sources;
	public int currentSourceIndex;
	public String commandUrl;
	public JSONObject commandBody;
}
