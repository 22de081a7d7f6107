/*
 * Serializable song record that writes itself as a JSON object for commands.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A song that a speaker plays or a message shares. The JSON keys are the ones the play command
 * and the speaker status use.
 */
public class Song implements Serializable {

	/**
	 * Kept fixed so that Java serialization keeps matching while the fields stay the same.
	 */
	private static final long serialVersionUID = 5215864218761231597L;

	public int songId;
	public String name;
	public int albumId;
	public String albumName;
	public String singers;
	public int play_seconds;
	public String fileUrl;
	public String cy_listen;

	public JSONObject toJSON() throws JSONException {
		// Field names differ from the keys: songId goes to song_id, name to song_name, singers to
		// singer_name and fileUrl to listen_url. A null string field removes its key rather than
		// storing null.
		JSONObject o = new JSONObject();
		o.put("song_id", songId);
		o.put("song_name", name);
		o.put("album_id", albumId);
		o.put("album_name", albumName);
		o.put("singer_name", singers);
		o.put("play_seconds", play_seconds);
		o.put("listen_url", fileUrl);
		o.put("cy_listen", cy_listen);
		return o;
	}

	@Override
	public String toString() {
		return "Song [songId=" + songId + ", name=" + name + ", singers=" + singers + "]";
	}
}
