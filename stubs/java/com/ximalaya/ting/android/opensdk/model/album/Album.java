package com.ximalaya.ting.android.opensdk.model.album;

import org.json.JSONObject;

/**
 * Stand-in for the Ximalaya open SDK: one album of the catalogue, read from the content
 * endpoints' JSON.
 */
public class Album {
	private long id;
	private String albumTitle;
	private String albumIntro;
	private String coverUrlSmall;
	private String coverUrlMiddle;
	private long playCount;
	private long includeTrackCount;
	private Announcer announcer = new Announcer();

	public static Album fromJson(JSONObject json) {
		Album a = new Album();
		a.id = json.optLong("id");
		a.albumTitle = json.optString("album_title");
		a.albumIntro = json.optString("album_intro");
		a.coverUrlSmall = json.optString("cover_url_small");
		a.coverUrlMiddle = json.optString("cover_url_middle");
		a.playCount = json.optLong("play_count");
		a.includeTrackCount = json.optLong("include_track_count");
		JSONObject who = json.optJSONObject("announcer");
		if (who != null) {
			a.announcer.setNickname(who.optString("nickname"));
			a.announcer.setAvatarUrl(who.optString("avatar_url"));
		}
		return a;
	}

	public long getId() {
		return id;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public String getAlbumIntro() {
		return albumIntro;
	}

	public String getCoverUrlSmall() {
		return coverUrlSmall;
	}

	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}

	public long getPlayCount() {
		return playCount;
	}

	public long getIncludeTrackCount() {
		return includeTrackCount;
	}

	public Announcer getAnnouncer() {
		return announcer;
	}
}
