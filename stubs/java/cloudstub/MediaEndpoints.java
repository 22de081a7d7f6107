package cloudstub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in, part "media" (video detail, search, filters, liked videos and channels, video
 * subscriptions of a smart remote, speaker music and the Xiami-style song service): every answer
 * is computed from the request, the video catalogue that NewmainEndpoints seeds and this part's
 * {@link State}.
 * <p>
 * Video content answers are served whatever the source path (own "video/svc_vod.php" or the qq
 * "video/qq_110/svc_mobile.php"). A video is named by its numeric "id" or by its "cid". Liked
 * videos show in the liked list as one channel of type 19 (id {@link #FAV_VIDEOS_CHANNEL}).
 * Speaker commands ("box" on music/music_cmd.php) and music_action.php move a speaker's play state,
 * which qry.play_status_app reports (SharedEndpoints plays Ximalaya albums on it, whose tracks prev
 * and next move along). The song service ("sdk", method search.songs and song.detail)
 * answers in the shape of the Xiami client; point com.xiami.core.auth.ApiClient.sdkUrl at
 * {@code baseUrl() + "sdk"}.
 */
public class MediaEndpoints implements EndpointSet {

	static final String FAV_VIDEOS_CHANNEL = "99999";
	/** The filters of a category (vtype), each a type and its values; a value's id is its index. */
	static final String[][] FILTERS = { { "item", "全部", "动作", "喜剧", "爱情" }, { "area", "全部", "内地", "美国", "香港" },
			{ "year", "全部", "2015", "2014", "更早" }, { "sortby", "最新", "最热" }, { "privilege", "全部", "免费" } };
	static final int PAGE_SIZE = 20;

	/** What this part's endpoints keep, one per stand-in. */
	public static class State {
		/** home id -> liked videos (catalogue entries) */
		public final Map<String, JSONArray> favVideos = new HashMap<String, JSONArray>();
		/** home id -> liked channels (recommended-channel entries) */
		public final Map<String, JSONArray> favChannels = new HashMap<String, JSONArray>();
		/** subscribable categories with their channels (qry.chl cate_list entries) */
		public final JSONArray subCates = new JSONArray();
		/** remote dev_id -> subscribed channel codes */
		public final Map<String, List<String>> subscribed = new HashMap<String, List<String>>();
		/** speaker dev_id -> its play state, in the shape qry.play_status_app answers */
		public final Map<String, JSONObject> speakers = new HashMap<String, JSONObject>();
		/** mobile -> favourite songs (playlist entry shape) */
		public final Map<String, JSONArray> favSongs = new HashMap<String, JSONArray>();
		/** radios {radio_id, radio_name, logo, play_count} */
		public final JSONArray radios = new JSONArray();
		/** radio id -> its songs (playlist entry shape) */
		public final Map<String, JSONArray> playlists = new HashMap<String, JSONArray>();
		/** the song service's songs {song_id, song_name, singers, album_id, album_name, artist_logo, length, listen_file} */
		public final JSONArray songs = new JSONArray();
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
			seed(cloud, st);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		cloud.putFile("apk/e_life_audio.apk", "audio app".getBytes(StandardCharsets.UTF_8));

		// ---- video content ----
		cloud.on("vinfo", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONObject v = findVideo(cloud, firstOf(req.param("vid"), q.optString("vid")), q.optString("cid"));
					if (v == null) {
						return CloudStub.error(2, "视频不存在");
					}
					return new JSONObject().put("vinfo", detail(cloud, NewmainEndpoints.served(req, v)));
				}
			}
		});
		cloud.on("vtype", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String tid = firstOf(req.json().optString("cate_id"), firstOf(req.param("tid"), req.json().optString("tid")));
				synchronized (cloud.state) {
					if (!NewmainEndpoints.of(cloud).videos.containsKey(tid)) {
						return CloudStub.error(2, "分类不存在");
					}
				}
				JSONObject reply = new JSONObject();
				JSONArray list = new JSONArray();
				for (String[] v : FILTERS) {
					JSONArray items = new JSONArray();
					for (int i = 1; i < v.length; i++) {
						items.put(new JSONObject().put("id", String.valueOf(i - 1)).put("name", v[i]).put("desc", v[i]).put("sort_id", i - 1));
					}
					list.put(new JSONObject().put("type", v[0]).put("type_list", items));
					reply.put(v[0], items);
				}
				return reply.put("list", list);
			}
		});
		cloud.on("vfind", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String key = firstOf(q.optString("name"), q.optString("key"));
				String tid = q.optString("tid");
				if (key.isEmpty()) {
					return CloudStub.error(3, "搜索内容为空");
				}
				JSONArray hits = new JSONArray();
				synchronized (cloud.state) {
					for (Map.Entry<String, JSONArray> e : NewmainEndpoints.of(cloud).videos.entrySet()) {
						if (!tid.isEmpty() && !tid.equals(e.getKey())) {
							continue;
						}
						for (int i = 0; i < e.getValue().length(); i++) {
							JSONObject v = e.getValue().getJSONObject(i);
							if (v.optString("title").contains(key)) {
								hits.put(NewmainEndpoints.served(req, v));
							}
						}
					}
				}
				return page(hits, Math.max(1, q.optInt("page", 1)), "video");
			}
		});

		// ---- liked videos and channels ----
		Endpoint favList = new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String home = homeOf(req);
				if (home == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					JSONArray list = new JSONArray();
					JSONArray videos = list(st.favVideos, home);
					if (videos.length() > 0) {
						list.put(new JSONObject().put("chl_id", FAV_VIDEOS_CHANNEL).put("chl_type", 19).put("chl_name", "我喜爱的视频")
								.put("chl_logo", "").put("v_cnt", videos.length()).put("cate_name", "视频"));
					}
					JSONArray chls = list(st.favChannels, home);
					for (int i = 0; i < chls.length(); i++) {
						list.put(chls.get(i));
					}
					return new JSONObject().put("list", list);
				}
			}
		};
		cloud.on("video/svc_video.php qry.fav_list", favList);
		cloud.on("video/qq_110/svc_mobile.php qry.fav_list", favList);
		cloud.on("fav.video", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String home = homeOf(req);
				if (home == null) {
					return CloudStub.error(116, "no home");
				}
				String cid = q.optString("cid");
				synchronized (cloud.state) {
					if (q.optInt("video_type") == 2) { // a qq channel is liked as a video of type 2
						return addChannel(cloud, st, home, cid);
					}
					JSONObject v = findVideo(cloud, firstOf(req.param("VID"), q.optString("id")), cid);
					if (v == null) {
						return CloudStub.error(2, "视频不存在");
					}
					JSONArray favs = list(st.favVideos, home);
					if (indexOfVideo(favs, keyOf(v)) < 0) {
						favs.put(v);
					}
					return new JSONObject();
				}
			}
		});
		cloud.on("unfav.video", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String home = homeOf(req);
				if (home == null) {
					return CloudStub.error(116, "no home");
				}
				String vid = firstOf(req.param("VID"), firstOf(q.optString("chl_id"), req.param("CHL_ID")));
				synchronized (cloud.state) {
					JSONArray favs = list(st.favVideos, home);
					int i = indexOfVideo(favs, vid);
					if (i >= 0) {
						favs.remove(i);
						return new JSONObject().put("qqcid", vid);
					}
					JSONArray chls = list(st.favChannels, home);
					JSONObject c = CloudState.find(chls, "chl_id", vid);
					if (c == null) {
						return CloudStub.error(4, "未喜爱该视频");
					}
					remove(chls, c);
					return new JSONObject();
				}
			}
		});
		cloud.on("fav.chl", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String home = homeOf(req);
				if (home == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					return addChannel(cloud, st, home, req.param("CHL_ID"));
				}
			}
		});
		cloud.on("unfav.chl", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String home = homeOf(req);
				if (home == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					JSONArray chls = list(st.favChannels, home);
					JSONObject c = CloudState.find(chls, "chl_id", req.param("CHL_ID"));
					if (c == null) {
						return CloudStub.error(4, "未喜爱该频道");
					}
					remove(chls, c);
					return new JSONObject();
				}
			}
		});
		Endpoint channelDetail = new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String id = firstOf(req.param("CHL_ID"), req.json().optString("cid"));
				String home = homeOf(req);
				synchronized (cloud.state) {
					JSONArray videos;
					if (FAV_VIDEOS_CHANNEL.equals(id) || "19".equals(req.param("CHL_TYPE"))) {
						videos = home == null ? new JSONArray() : new JSONArray(list(st.favVideos, home).toString());
					} else {
						JSONObject c = CloudState.find(NewmainEndpoints.of(cloud).channels, "chl_id", id);
						if (c == null) {
							return CloudStub.error(2, "频道不存在");
						}
						videos = channelVideos(cloud, c);
					}
					JSONObject detail = new JSONObject().put("directors", "").put("leading_actors", "").put("mark", "8")
							.put("video_type", 1).put("list", videos);
					return new JSONObject(detail.toString()).put("video", detail);
				}
			}
		};
		cloud.on("qry.chl_detail", channelDetail);
		cloud.on("qry.fav_chl_detail", channelDetail);
		cloud.on("valbum", channelDetail);

		// ---- video subscriptions of a smart remote (video/svc_vod.php) ----
		cloud.on("qry.chl", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					return new JSONObject().put("cate_list", new JSONArray(st.subCates.toString()));
				}
			}
		});
		cloud.on("qry.sub_chl", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String dev = req.json().optString("dev_id");
				JSONArray list = new JSONArray();
				synchronized (cloud.state) {
					List<String> codes = st.subscribed.get(dev);
					for (int i = 0; codes != null && i < codes.size(); i++) {
						list.put(new JSONObject().put("channel_code", codes.get(i)));
					}
				}
				return new JSONObject().put("sub_chl_list", list);
			}
		});
		cloud.on("sub.chls", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String dev = q.optString("dev_id");
				if (dev.isEmpty() || "0".equals(dev)) {
					return CloudStub.error(5, "遥控器不存在");
				}
				List<String> codes = new ArrayList<String>();
				for (String c : q.optString("chl_list").split(",")) {
					if (!c.isEmpty()) {
						codes.add(c);
					}
				}
				synchronized (cloud.state) {
					st.subscribed.put(dev, codes);
				}
				return new JSONObject();
			}
		});

		// ---- the audio app's download address ----
		cloud.on("app_om.php qry.ext_components", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				if (req.account() == null) {
					return CloudStub.error(116, "no account");
				}
				return new JSONObject().put("audio_url", cloud.baseUrl() + "apk/e_life_audio.apk");
			}
		});

		// ---- speakers ----
		for (final String name : new String[] { "play", "replay", "pause", "prev", "next", "voice_adjuct" }) {
			cloud.onCommand("box " + name, new Command() {
				public JSONObject run(Request req, JSONObject cmd) throws Exception {
					if (!req.path.startsWith("music/")) { // the TV box's own "box" commands
						return cloud.command(new JSONObject()).run(req, cmd);
					}
					JSONObject answer;
					synchronized (cloud.state) {
						answer = speakerCommand(st, SharedEndpoints.of(cloud), req.param("DEVICE_ID"), name, cmd.optString("cmd_content"));
					}
					if (answer.optInt("ret") == 0 && !"voice_adjuct".equals(name)) {
						pushSpeaker(cloud, req);
					}
					return answer;
				}
			});
		}
		cloud.onCommand("qry play", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				synchronized (cloud.state) {
					JSONObject s = speaker(st, req.param("DEVICE_ID"));
					JSONObject msg = new JSONObject().put("volumn", s.optInt("volumn")).put("max_volumn", s.optInt("max_volumn"))
							.put("play_status", s.optInt("play_status")).put("audio_type", s.optString("audio_type"));
					JSONObject song = s.optJSONObject("song");
					if (song != null && "xiami".equals(s.optString("audio_type"))) {
						msg.put("song_id", song.optInt("song_id")).put("song_name", song.optString("song_name"))
								.put("singer", song.optString("singer")).put("album_id", song.optInt("album_id"))
								.put("album_name", song.optString("album_name")).put("listen_url", song.optString("listen_url"))
								.put("play_seconds", song.optInt("play_seconds")).put("radio_id", song.optString("radio_id"));
					} else if (song != null && "xmly".equals(s.optString("audio_type"))) { // an album's track, as the push names it
						for (String k : new String[] { "album_id", "album_pos", "album_title", "sub_title", "img", "duration", "curr_pos" }) {
							msg.put(k, song.opt(k));
						}
					}
					return new JSONObject().put("msg", msg.toString());
				}
			}
		});
		cloud.on("qry.play_status_app", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					JSONObject s = new JSONObject(speaker(st, req.param("DEVICE_ID")).toString());
					JSONObject song = s.optJSONObject("song");
					if (song != null && "xiami".equals(s.optString("audio_type"))) {
						song.put("is_fav", isFav(st, req.param("MOBILE"), song.optString("song_id")) ? 1 : 0);
					}
					return s;
				}
			}
		});
		cloud.on("play.find", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				if (q.optString("song_id").isEmpty() || q.optString("listen_url").isEmpty()) {
					return CloudStub.error(5701, "歌曲信息不全");
				}
				synchronized (cloud.state) {
					JSONObject s = speaker(st, req.param("DEVICE_ID"));
					JSONObject song = new JSONObject(q.toString()).put("radio_id", "single").put("radio_name", "点播歌曲");
					s.put("audio_type", "xiami").put("play_status", 1).put("song", song).put("radio_index", -1);
				}
				pushSpeaker(cloud, req);
				return new JSONObject();
			}
		});
		cloud.on("play.radio", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String radio = req.param("RADIO_ID");
				String index = req.param("INDEX");
				synchronized (cloud.state) {
					JSONArray songs = radioSongs(st, radio, req.param("MOBILE"));
					if (songs == null || songs.length() == 0) {
						return CloudStub.error(5702, "电台不存在");
					}
					int i = index.matches("\\d+") ? Integer.parseInt(index) : 0;
					if (i >= songs.length()) {
						return CloudStub.error(5703, "歌曲序号超出范围");
					}
					playRadioSong(speaker(st, req.param("DEVICE_ID")), radio, songs, i);
				}
				pushSpeaker(cloud, req);
				return new JSONObject();
			}
		});
		cloud.on("qry.radio_list_app", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					return new JSONObject().put("count", st.radios.length()).put("radio_list", new JSONArray(st.radios.toString()));
				}
			}
		});
		cloud.on("qry.playlist_app", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String radio = req.param("RADIO_ID");
				synchronized (cloud.state) {
					JSONArray songs = radioSongs(st, radio, req.param("MOBILE"));
					if (songs == null) {
						return CloudStub.error(5702, "电台不存在");
					}
					JSONArray out = new JSONArray();
					for (int i = 0; i < songs.length(); i++) {
						JSONObject s = new JSONObject(songs.getJSONObject(i).toString());
						out.put(s.put("is_fav", isFav(st, req.param("MOBILE"), s.optString("song_id")) ? 1 : 0));
					}
					return new JSONObject().put("radio_id", radio).put("seq", 1).put("count", out.length()).put("songs", out);
				}
			}
		});
		cloud.on("music/music_action.php qry.fav_list", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					JSONArray favs = list(st.favSongs, req.param("MOBILE"));
					int page = Math.max(1, parseInt(req.param("PAGE"), 1));
					int size = Math.max(1, parseInt(req.param("ZURPAGE"), PAGE_SIZE));
					JSONArray out = new JSONArray();
					for (int i = (page - 1) * size; i < Math.min(favs.length(), page * size); i++) {
						out.put(new JSONObject(favs.getJSONObject(i).toString()).put("is_fav", 1));
					}
					return new JSONObject().put("count", favs.length()).put("songs", out);
				}
			}
		});
		cloud.on("qry.fav", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					JSONArray favs = list(st.favSongs, req.param("MOBILE"));
					JSONArray out = new JSONArray();
					for (int i = 0; i < favs.length(); i++) {
						JSONObject s = favs.getJSONObject(i);
						out.put(new JSONObject().put("song_id", parseInt(s.optString("song_id"), 0)).put("song_name", s.optString("song_name"))
								.put("singer_name", s.optString("singer")).put("play_seconds", s.optInt("play_seconds"))
								.put("cy_listen", s.optString("listen_url")).put("listen_url", s.optString("listen_url")));
					}
					return new JSONObject().put("count", out.length()).put("fav_song_list", out);
				}
			}
		});
		cloud.on("fav.song", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String id = q.optString("song_id");
				if (id.isEmpty() || "0".equals(id)) {
					return CloudStub.error(5751, "歌曲信息不全");
				}
				synchronized (cloud.state) {
					JSONArray favs = list(st.favSongs, req.param("MOBILE"));
					if (CloudState.find(favs, "song_id", id) != null) {
						return CloudStub.error(5752, "已收藏");
					}
					favs.put(new JSONObject().put("song_id", id).put("song_name", q.optString("song_name"))
							.put("singer", q.optString("singer_name")).put("album_id", q.optInt("album_id"))
							.put("album_name", q.optString("album_name")).put("listen_url", q.optString("listen_url"))
							.put("cover_url", q.optString("cover_url")).put("play_seconds", q.optInt("play_seconds"))
							.put("radio_id", q.optString("radio_id")).put("radio_name", ""));
				}
				return new JSONObject();
			}
		});
		cloud.on("unfav.song", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					JSONArray favs = list(st.favSongs, req.param("MOBILE"));
					JSONObject s = CloudState.find(favs, "song_id", req.param("SONG_ID"));
					if (s == null) {
						return CloudStub.error(5753, "未收藏该歌曲");
					}
					remove(favs, s);
				}
				return new JSONObject();
			}
		});

		// ---- the song service (Xiami client: GET sdk?method=...) ----
		cloud.on("sdk", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String method = req.param("method");
				synchronized (cloud.state) {
					if ("search.songs".equals(method)) {
						String key = req.param("key");
						int limit = Math.max(1, parseInt(req.param("limit"), PAGE_SIZE));
						int page = Math.max(1, parseInt(req.param("page"), 1));
						JSONArray hits = new JSONArray();
						for (int i = 0; i < st.songs.length(); i++) {
							JSONObject s = st.songs.getJSONObject(i);
							if (!key.isEmpty() && (s.optString("song_name").contains(key) || s.optString("singers").contains(key))) {
								hits.put(s);
							}
						}
						JSONArray out = new JSONArray();
						for (int i = (page - 1) * limit; i < Math.min(hits.length(), page * limit); i++) {
							JSONObject s = new JSONObject(hits.getJSONObject(i).toString());
							s.remove("listen_file");
							out.put(s);
						}
						return songService(0, new JSONObject().put("total", hits.length()).put("more", page * limit < hits.length())
								.put("songs", out));
					}
					if ("song.detail".equals(method)) {
						JSONObject s = CloudState.find(st.songs, "song_id", req.param("song_id"));
						return s == null ? songService(404, null)
								: songService(0, new JSONObject().put("song_id", s.optString("song_id")).put("listen_file", s.optString("listen_file")));
					}
					return songService(400, null);
				}
			}
		});
	}

	// ---- helpers ----

	static String firstOf(String a, String b) {
		return a != null && !a.isEmpty() && !"0".equals(a) && !"null".equals(a) ? a : (b == null ? "" : b);
	}

	static int parseInt(String s, int dflt) {
		return s != null && s.matches("-?\\d{1,9}") ? Integer.parseInt(s) : dflt;
	}

	static String homeOf(Request req) throws JSONException {
		CloudState.Home h = req.home();
		if (h == null && !req.json().optString("home_id").isEmpty()) {
			h = req.cloud.state.homes.get(req.json().optString("home_id"));
		}
		return h == null ? null : h.id;
	}

	static JSONArray list(Map<String, JSONArray> map, String key) {
		JSONArray a = map.get(key);
		if (a == null) {
			a = new JSONArray();
			map.put(key, a);
		}
		return a;
	}

	static void remove(JSONArray array, Object item) {
		for (int i = 0; i < array.length(); i++) {
			if (array.opt(i) == item) {
				array.remove(i);
				return;
			}
		}
	}

	/** A video's name: its cid when it has one, else its id. */
	static String keyOf(JSONObject v) {
		return v.optString("cid").isEmpty() ? v.optString("id") : v.optString("cid");
	}

	static int indexOfVideo(JSONArray list, String key) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			JSONObject v = list.getJSONObject(i);
			if (key.equals(keyOf(v)) || key.equals(v.optString("id"))) {
				return i;
			}
		}
		return -1;
	}

	/** The catalogue video with this id (or, failing that, this cid), or null. */
	static JSONObject findVideo(CloudStub cloud, String id, String cid) throws JSONException {
		for (JSONArray list : NewmainEndpoints.of(cloud).videos.values()) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject v = list.getJSONObject(i);
				if ((!id.isEmpty() && id.equals(v.optString("id"))) || (!cid.isEmpty() && cid.equals(keyOf(v)))) {
					return v;
				}
			}
		}
		return null;
	}

	/** vinfo entry: series (tid 2) have 12 episodes, others one. */
	static JSONObject detail(CloudStub cloud, JSONObject v) throws JSONException {
		JSONObject d = new JSONObject(v.toString());
		int sets = "2".equals(v.optString("tid")) ? 12 : 1;
		JSONArray list = new JSONArray();
		for (int i = 1; i <= sets; i++) {
			list.put(new JSONObject().put("name", String.valueOf(i)).put("url", cloud.baseUrl() + "play/" + keyOf(v) + "/" + i)
					.put("cover_id", keyOf(v) + "_" + i));
		}
		return d.put("setnumber", sets).put("cate", v.optString("type")).put("actor", "演员甲")
				.put("director", "导演乙").put("info", v.optString("title") + "的简介")
				.put("playlist", new JSONArray().put(new JSONObject().put("site", "stand-in").put("list", list)));
	}

	/** The videos of a recommended channel: those of the category named by its cate_name. */
	static JSONArray channelVideos(CloudStub cloud, JSONObject channel) throws JSONException {
		NewmainEndpoints.State nm = NewmainEndpoints.of(cloud);
		JSONObject cate = CloudState.find(nm.categories, "name", channel.optString("cate_name"));
		JSONArray all = cate == null ? null : nm.videos.get(cate.optString("id"));
		JSONArray out = new JSONArray();
		for (int i = 0; all != null && i < Math.min(12, all.length()); i++) {
			out.put(all.get(i));
		}
		return out;
	}

	static JSONObject addChannel(CloudStub cloud, State st, String home, String id) throws JSONException {
		JSONObject c = CloudState.find(NewmainEndpoints.of(cloud).channels, "chl_id", id);
		if (c == null) {
			return CloudStub.error(2, "频道不存在");
		}
		JSONArray chls = list(st.favChannels, home);
		if (CloudState.find(chls, "chl_id", id) == null) {
			chls.put(c);
		}
		return new JSONObject();
	}

	static JSONObject page(JSONArray hits, int page, String key) throws JSONException {
		int max = Math.max(1, (hits.length() + PAGE_SIZE - 1) / PAGE_SIZE);
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.length(), page * PAGE_SIZE); i++) {
			out.put(hits.get(i));
		}
		return new JSONObject().put("zurpage", String.valueOf(page)).put("punpage", String.valueOf(page))
				.put("maxpage", String.valueOf(max)).put("video_count", String.valueOf(hits.length())).put(key, out);
	}

	static JSONObject speaker(State st, String dev) throws JSONException {
		JSONObject s = st.speakers.get(dev);
		if (s == null) {
			s = new JSONObject().put("volumn", 8).put("max_volumn", 15).put("audio_type", "").put("play_status", 0);
			st.speakers.put(dev, s);
		}
		return s;
	}

	/** play_status: 0 stopped, 1 playing, 2 paused. */
	static JSONObject speakerCommand(State st, SharedEndpoints.State albums, String dev, String name, String content) throws JSONException {
		JSONObject s = speaker(st, dev);
		if ("voice_adjuct".equals(name)) {
			int v = parseInt(content, -1);
			if (v < 0 || v > s.optInt("max_volumn")) {
				return CloudStub.error(5711, "音量超出范围");
			}
			s.put("volumn", v);
			return new JSONObject();
		}
		if (s.optJSONObject("song") == null) {
			return CloudStub.error(5710, "音箱没有可播放的内容");
		}
		if ("pause".equals(name)) {
			s.put("play_status", 2);
		} else if ("play".equals(name) || "replay".equals(name)) {
			s.put("play_status", 1);
		} else if ("xmly".equals(s.optString("audio_type"))) { // prev, next: within the album being played
			JSONObject song = s.getJSONObject("song");
			JSONObject album = CloudState.find(albums.albums, "id", song.opt("album_id"));
			if (album == null) {
				return CloudStub.error(5721, "专辑不存在");
			}
			int n = album.optInt("include_track_count");
			SharedEndpoints.playTrack(albums, s, album, (song.optInt("album_pos") + ("next".equals(name) ? 1 : -1) + n) % n);
		} else { // prev, next: within the radio being played
			String radio = s.getJSONObject("song").optString("radio_id");
			JSONArray songs = st.playlists.get(radio);
			if (songs == null) {
				return CloudStub.error(5712, "点播歌曲没有上一首或下一首");
			}
			int i = s.optInt("radio_index") + ("next".equals(name) ? 1 : -1);
			playRadioSong(s, radio, songs, (i + songs.length()) % songs.length());
		}
		return new JSONObject();
	}

	/**
	 * Pushes the state of the speaker DEVICE_ID to its home, as a speaker reports each change:
	 * cmd_type "radio", its audio_type, and in cmd_content its play status and song.
	 */
	static void pushSpeaker(CloudStub cloud, Request req) throws JSONException {
		CloudState.Home h = req.home();
		JSONObject push = new JSONObject().put("cmd_type", "radio").put("cmd", "status");
		synchronized (cloud.state) {
			JSONObject s = speaker(of(cloud), req.param("DEVICE_ID"));
			JSONObject song = s.optJSONObject("song");
			push.put("audio_type", s.optString("audio_type")).put("cmd_content", new JSONObject(song == null ? "{}" : song.toString())
					.put("device_id", req.param("DEVICE_ID")).put("status", s.optInt("play_status")).toString());
		}
		if (h != null) {
			cloud.conn.pushToHome(h.id, push);
		}
	}

	static void playRadioSong(JSONObject speaker, String radio, JSONArray songs, int i) throws JSONException {
		speaker.put("audio_type", "xiami").put("play_status", 1).put("radio_index", i)
				.put("song", new JSONObject(songs.getJSONObject(i).toString()));
	}

	static boolean isFav(State st, String mobile, String songId) {
		JSONArray favs = st.favSongs.get(mobile);
		return favs != null && CloudState.find(favs, "song_id", songId) != null;
	}

	/** {"state":code,"message":..., "data":data} as the song service answers. */
	static JSONObject songService(int state, JSONObject data) throws JSONException {
		JSONObject o = new JSONObject().put("state", state).put("message", state == 0 ? "ok" : "error " + state);
		return data == null ? o : o.put("data", data);
	}

	/** The radio's songs; the pinned favourites radio (-10003) holds the account's favourite songs. */
	static JSONArray radioSongs(State st, String radio, String mobile) {
		return FAV_RADIO.equals(radio) ? list(st.favSongs, mobile) : st.playlists.get(radio);
	}

	static final String FAV_RADIO = "-10003";

	/**
	 * Two subscription categories, the three pinned radios (favourites, daily, hot), three radios of
	 * four songs and the song service's songs.
	 */
	static void seed(CloudStub cloud, State st) throws JSONException {
		String[][] cates = { { "1", "电影", "m1:电影频道", "m2:动作影院", "m3:喜剧影院" }, { "2", "电视剧", "t1:热播剧场", "t2:经典剧场" } };
		for (String[] c : cates) {
			JSONArray chls = new JSONArray();
			for (int i = 2; i < c.length; i++) {
				String[] kv = c[i].split(":");
				chls.put(new JSONObject().put("channel_code", kv[0]).put("channel_name", kv[1]).put("channel_rank", i - 2));
			}
			st.subCates.put(new JSONObject().put("cate_id", c[0]).put("cate_name", c[1]).put("cate_rank", Integer.parseInt(c[0]))
					.put("chl_list", chls));
		}
		String[][] pinned = { { FAV_RADIO, "我的收藏" }, { "-10001", "每日推荐" }, { "-10002", "热门歌曲" } };
		for (String[] p : pinned) {
			st.radios.put(new JSONObject().put("radio_id", p[0]).put("radio_name", p[1]).put("logo", "").put("play_count", 0));
		}
		String[] singers = { "歌手甲", "歌手乙", "歌手丙" };
		int songId = 1001;
		for (int r = 1; r <= 3; r++) {
			String radio = String.valueOf(r);
			String radioName = "电台" + r;
			st.radios.put(new JSONObject().put("radio_id", radio).put("radio_name", radioName).put("logo", "").put("play_count", 100 * r));
			JSONArray songs = new JSONArray();
			for (int i = 1; i <= 4; i++, songId++) {
				String url = "song/" + songId + ".mp3"; // the speaker stand-in is handed it, nothing fetches it
				songs.put(new JSONObject().put("song_id", String.valueOf(songId)).put("song_name", radioName + "歌曲" + i)
						.put("singer", singers[r - 1]).put("album_id", 500 + r).put("album_name", "专辑" + r).put("listen_url", url)
						.put("cover_url", "").put("play_seconds", 200 + i).put("radio_id", radio).put("radio_name", radioName));
				st.songs.put(new JSONObject().put("song_id", String.valueOf(songId)).put("song_name", radioName + "歌曲" + i)
						.put("singers", singers[r - 1]).put("album_id", 500 + r).put("album_name", "专辑" + r).put("artist_logo", "")
						.put("length", 200 + i).put("listen_file", url));
			}
			st.playlists.put(radio, songs);
		}
		// Daily: each radio's first song; hot: each radio's last.
		JSONArray daily = new JSONArray(), hot = new JSONArray();
		for (int r = 1; r <= 3; r++) {
			JSONArray songs = st.playlists.get(String.valueOf(r));
			daily.put(new JSONObject(songs.getJSONObject(0).toString()).put("radio_id", "-10001").put("radio_name", "每日推荐"));
			hot.put(new JSONObject(songs.getJSONObject(3).toString()).put("radio_id", "-10002").put("radio_name", "热门歌曲"));
		}
		st.playlists.put("-10001", daily);
		st.playlists.put("-10002", hot);
	}
}
