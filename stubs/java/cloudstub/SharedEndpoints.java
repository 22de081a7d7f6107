package cloudstub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in, part "shared": the content endpoints the Ximalaya open SDK stand-in asks
 * (xmly/albums, xmly/search_albums, xmly/search_tracks, xmly/tracks) over a small catalogue of albums and
 * tracks, filtered by category or keyword, sorted and paged from the request; and the speaker's
 * Ximalaya commands (ctl.cmd, cmd_type "xmly": play_album, progress) that XmlyMusicManager sends,
 * each recorded in {@link State#commands}; they move the speaker's play state that the media part
 * keeps (MediaEndpoints, reported by qry.play_status_app) to the album's track ("xmly").
 */
public class SharedEndpoints implements EndpointSet {

	/** Category id and name; the app's music tab and Ximalaya screens ask for these ids. */
	static final String[][] CATEGORIES = { { "3", "有声书" }, { "2", "音乐" }, { "4", "娱乐" }, { "12", "相声评书" },
			{ "6", "儿童" }, { "7", "健康养生" }, { "16", "戏曲" }, { "28", "脱口秀" }, { "10", "情感生活" }, { "9", "历史" } };
	static final int ALBUMS_PER_CATEGORY = 3;
	static final int TRACKS_PER_ALBUM = 5;
	static final int TRACK_SECONDS = 600;
	static final int DEFAULT_COUNT = 20;

	/** What this part's endpoints keep, one per stand-in. */
	public static class State {
		/** albums {id, category_id, album_title, album_intro, cover_url_small, cover_url_middle, play_count, include_track_count, announcer} */
		public final JSONArray albums = new JSONArray();
		/** tracks {id, track_title, track_intro, cover_url_small, duration, album {album_id}} in album order */
		public final JSONArray tracks = new JSONArray();
		/** every "xmly" command received (the decoded command plus device_id), in order */
		public final List<JSONObject> commands = Collections.synchronizedList(new ArrayList<JSONObject>());
	}

	private static final Map<CloudStub, State> STATES = Collections.synchronizedMap(new WeakHashMap<CloudStub, State>());

	/** This part's state in the given stand-in. */
	public static State of(CloudStub cloud) {
		return STATES.get(cloud);
	}

	@Override
	public void register(final CloudStub cloud) {
		final State st = new State();
		STATES.put(cloud, st);
		try {
			seed(st);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		cloud.on("xmly/albums", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String category = req.param("category_id");
				List<JSONObject> hits = new ArrayList<JSONObject>();
				for (int i = 0; i < st.albums.length(); i++) {
					JSONObject a = st.albums.getJSONObject(i);
					if (category.isEmpty() || "0".equals(category) || category.equals(a.optString("category_id"))) {
						hits.add(a);
					}
				}
				if ("1".equals(req.param("calc_dimension"))) { // the most played first
					Collections.sort(hits, new Comparator<JSONObject>() {
						public int compare(JSONObject x, JSONObject y) {
							return Long.compare(y.optLong("play_count"), x.optLong("play_count"));
						}
					});
				}
				return page(req, hits, "albums");
			}
		});
		cloud.on("xmly/search_albums", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				return page(req, search(st.albums, req.param("q"), "album_title", "album_intro"), "albums");
			}
		});
		cloud.on("xmly/search_tracks", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				return page(req, search(st.tracks, req.param("q"), "track_title", "track_intro"), "tracks");
			}
		});
		cloud.on("xmly/tracks", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String album = req.param("album_id");
				if (CloudState.find(st.albums, "id", album) == null) {
					return CloudStub.error(604, "album not found");
				}
				List<JSONObject> hits = new ArrayList<JSONObject>();
				for (int i = 0; i < st.tracks.length(); i++) {
					JSONObject t = st.tracks.getJSONObject(i);
					if (album.equals(t.getJSONObject("album").optString("album_id"))) {
						hits.add(t);
					}
				}
				return page(req, hits, "tracks");
			}
		});
		cloud.onCommand("xmly play_album", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				st.commands.add(new JSONObject(cmd.toString()).put("device_id", req.param("DEVICE_ID")));
				JSONObject c;
				try {
					c = new JSONObject(cmd.optString("cmd_content"));
				} catch (JSONException e) {
					return CloudStub.error(5720, "专辑信息不全");
				}
				JSONObject album = CloudState.find(st.albums, "id", c.optString("album_id"));
				int pos = c.optInt("album_pos", 0);
				if (album == null) {
					return CloudStub.error(5721, "专辑不存在");
				}
				if (pos < 0 || pos >= album.optInt("include_track_count")) {
					return CloudStub.error(5722, "没有这一集");
				}
				synchronized (cloud.state) {
					playTrack(st, MediaEndpoints.speaker(MediaEndpoints.of(cloud), req.param("DEVICE_ID")), album, pos);
				}
				MediaEndpoints.pushSpeaker(cloud, req);
				return new JSONObject();
			}
		});
		cloud.onCommand("xmly progress", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				st.commands.add(new JSONObject(cmd.toString()).put("device_id", req.param("DEVICE_ID")));
				String content = cmd.optString("cmd_content");
				int percent = content.matches("\\d{1,3}") ? Integer.parseInt(content) : -1;
				if (percent < 0 || percent > 100) {
					return CloudStub.error(5723, "进度超出范围");
				}
				synchronized (cloud.state) {
					JSONObject s = MediaEndpoints.speaker(MediaEndpoints.of(cloud), req.param("DEVICE_ID"));
					JSONObject song = s.optJSONObject("song");
					if (song == null || !"xmly".equals(s.optString("audio_type"))) {
						return CloudStub.error(5710, "音箱没有可播放的内容");
					}
					song.put("curr_pos", song.optInt("duration") * percent / 100);
				}
				return new JSONObject();
			}
		});
	}

	/**
	 * The speaker plays the album's track at pos from its start: the song it reports, its length
	 * and position in milliseconds (the track's duration is in seconds).
	 */
	static void playTrack(State st, JSONObject speaker, JSONObject album, int pos) throws JSONException {
		JSONObject track = st.tracks.getJSONObject(trackIndex(st, album.optLong("id"), pos));
		speaker.put("audio_type", "xmly").put("play_status", 1).put("song", new JSONObject().put("album_id", album.optLong("id"))
				.put("album_pos", pos).put("album_title", album.optString("album_title"))
				.put("sub_title", track.optString("track_title")).put("img", album.optString("cover_url_small"))
				.put("duration", track.optInt("duration") * 1000).put("curr_pos", 0));
	}

	/** Index in tracks of an album's track at pos (tracks are kept in album order). */
	static int trackIndex(State st, long albumId, int pos) throws JSONException {
		for (int i = 0; i < st.tracks.length(); i++) {
			if (st.tracks.getJSONObject(i).getJSONObject("album").optLong("album_id") == albumId) {
				return i + pos;
			}
		}
		return 0;
	}

	/** The entries whose first or second field holds q. */
	static List<JSONObject> search(JSONArray all, String q, String field1, String field2) throws JSONException {
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.optString(field1).contains(q) || o.optString(field2).contains(q)) {
				hits.add(o);
			}
		}
		return hits;
	}

	/** Page "page" (from 1) of "count" entries, with the total found. */
	static JSONObject page(Request req, List<JSONObject> hits, String key) throws JSONException {
		int page = Math.max(1, parse(req.param("page"), 1));
		int count = Math.max(1, parse(req.param("count"), DEFAULT_COUNT));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * count; i < Math.min(hits.size(), page * count); i++) {
			out.put(hits.get(i));
		}
		return new JSONObject().put("total_count", hits.size()).put("current_page", page).put(key, out);
	}

	static int parse(String s, int dflt) {
		return s.matches("\\d{1,9}") ? Integer.parseInt(s) : dflt;
	}

	/** Three albums of five tracks in each category. */
	static void seed(State st) throws JSONException {
		int n = 0;
		for (String[] c : CATEGORIES) {
			for (int k = 1; k <= ALBUMS_PER_CATEGORY; k++) {
				n++;
				long id = 1000 + n;
				String title = c[1] + "专辑" + k;
				// play_count is worked out from the album's place in the seed order, not counted
				// from plays as the Ximalaya catalogue's figures are. So sorting with
				// calc_dimension 1 always gives the same order, and play_album never changes it.
				st.albums.put(new JSONObject().put("id", id).put("category_id", c[0]).put("album_title", title)
						.put("album_intro", c[1] + "精选第" + k + "辑").put("cover_url_small", "").put("cover_url_middle", "")
						.put("play_count", (n * 7919L) % 100000).put("include_track_count", TRACKS_PER_ALBUM)
						.put("announcer", new JSONObject().put("nickname", "主播" + n).put("avatar_url", "")));
				for (int t = 1; t <= TRACKS_PER_ALBUM; t++) {
					st.tracks.put(new JSONObject().put("id", id * 100 + t).put("track_title", title + " 第" + t + "集")
							.put("track_intro", c[1]).put("cover_url_small", "").put("duration", TRACK_SECONDS)
							.put("album", new JSONObject().put("album_id", id)));
				}
			}
		}
	}
}
