package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.album.AlbumRef;

import org.json.JSONObject;

/**
 * Stand-in for the Ximalaya open SDK: one track (episode) of an album, read from the content
 * endpoints' JSON.
 */
public class Track {
	private long id;
	private String trackTitle;
	private String trackIntro;
	private String coverUrlSmall;
	private AlbumRef album = new AlbumRef();

	public static Track fromJson(JSONObject json) {
		Track t = new Track();
		t.id = json.optLong("id");
		t.trackTitle = json.optString("track_title");
		t.trackIntro = json.optString("track_intro");
		t.coverUrlSmall = json.optString("cover_url_small");
		JSONObject album = json.optJSONObject("album");
		if (album != null) {
			t.album.setAlbumId(album.optLong("album_id"));
		}
		return t;
	}

	public long getId() {
		return id;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public String getTrackIntro() {
		return trackIntro;
	}

	public String getCoverUrlSmall() {
		return coverUrlSmall;
	}

	public AlbumRef getAlbum() {
		return album;
	}
}
