package cloudstub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in, part "newmain" (sign-in, the main shell, home tab, adding a hub, video and music
 * tabs, mall): registration with its SMS code, hub binding, the mobile command channel with the TV
 * box's play state, home weather per scene, scene and timer saving, the mall address, and the
 * video catalogue (categories, paged lists, recommended channels).
 * <p>
 * mobile_cmd.php ctl.cmd answers every command: each is recorded in {@link State#commands}; "video"
 * play commands and "box close_exit" / "box box.exit" move the home's TV state, which "qry video" reports.
 */
public class NewmainEndpoints implements EndpointSet {

	/** What this part's endpoints keep, one per stand-in. */
	public static class State {
		/** mobile -> the last SMS code sent to it */
		public final Map<String, String> smsCodes = new HashMap<String, String>();
		/** chip id -> id of the home its hub is bound to */
		public final Map<String, String> boundHubs = new HashMap<String, String>();
		/** home id -> the TV box's play state, in the shape "qry video" answers */
		public final Map<String, JSONObject> tv = new HashMap<String, JSONObject>();
		/** every ctl.cmd command received (the decoded json_data, plus home_id and device_id) */
		public final List<JSONObject> commands = Collections.synchronizedList(new ArrayList<JSONObject>());
		/** scene id -> {weather_state, temp, humi} measured in the scene's room */
		public final Map<String, JSONObject> weather = new HashMap<String, JSONObject>();
		/** timer entries saved through dump_dev.php set.tcr */
		public final JSONArray timers = new JSONArray();
		/** video categories {id, name, name_eng}; id 900 is the recommended-channel page */
		public final JSONArray categories = new JSONArray();
		/** category id -> its videos, in list order */
		public final Map<String, JSONArray> videos = new HashMap<String, JSONArray>();
		/** recommended channels (svc_video.php qry.rmd_list entries) */
		public final JSONArray channels = new JSONArray();
		/** the mall page mall.query hands out; null: the stand-in's own "mall" page */
		public String mallUrl;
	}

	private static final Map<CloudStub, State> STATES = Collections.synchronizedMap(new WeakHashMap<CloudStub, State>());
	static final int PAGE_SIZE = 20;
	public static final String ROBOT_APK = "apk/JSWRobot.apk";

	/** This part's state in the given stand-in. */
	public static State of(CloudStub cloud) {
		return STATES.get(cloud);
	}

	@Override
	public void register(final CloudStub cloud) {
		final State st = new State();
		STATES.put(cloud, st);
		try {
			seedVideos(st);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		cloud.putFile("mall", "<html><body>mall</body></html>".getBytes(StandardCharsets.UTF_8));
		// The sweep robot's app, for ModuleAddActivity with brametra.robot_apk = baseUrl() + ROBOT_APK.
		cloud.putFile(ROBOT_APK, "sweep robot app stand-in".getBytes(StandardCharsets.UTF_8));

		cloud.on("app/v2/svc_user_reg.php send.verf_code", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String mobile = req.param("MOBILE");
				if (!mobile.matches("1\\d{10}")) {
					return CloudStub.error(101, "手机号码格式不正确");
				}
				synchronized (cloud.state) {
					if (cloud.state.accounts.containsKey(mobile)) {
						return CloudStub.error(102, "该手机号已注册");
					}
					st.smsCodes.put(mobile, cloud.state.sendSmsCode(mobile));
				}
				return new JSONObject();
			}
		});
		cloud.on("app/v2/svc_user_reg.php user.reg", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String mobile = req.param("MOBILE");
				JSONObject q = req.json();
				synchronized (cloud.state) {
					if (cloud.state.accounts.containsKey(mobile)) {
						return CloudStub.error(102, "该手机号已注册");
					}
					String code = st.smsCodes.get(mobile);
					if (code == null || !code.equals(q.optString("verf_code"))) {
						return CloudStub.error(103, "验证码错误");
					}
					st.smsCodes.remove(mobile);
					CloudState.Home h = cloud.state.addHome(mobile + "的家");
					// The app sends the password's MD5; the long connection's login checks against it.
					CloudState.Account a = cloud.state.addAccount(mobile, q.optString("password"),
							q.optString("user_name", mobile), h);
					return new JSONObject().put("user_id", a.userId).put("home_id", a.homeId).put("user_type", a.userType);
				}
			}
		});
		cloud.on("app/v2/svc_user_reg.php hub.bind", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				JSONObject q = req.json();
				String chip = q.optString("chip_id");
				String pc = q.optString("product_code");
				int productCode = pc.matches("\\d{1,9}") ? Integer.parseInt(pc) : 0;
				synchronized (cloud.state) {
					if (a == null || cloud.state.accountOfSession(req.param("SID")) != a) {
						return CloudStub.error(116, "会话已失效");
					}
					if (chip.isEmpty()) {
						return CloudStub.error(104, "主机信息不完整");
					}
					String bound = st.boundHubs.get(chip);
					if (bound != null && !bound.equals(a.homeId)) {
						return CloudStub.error(105, "该主机已被其他家庭绑定");
					}
					CloudState.Home h = cloud.state.homes.get(a.homeId);
					if (h == null) {
						h = cloud.state.addHome(a.mobile + "的家");
						a.homeId = h.id;
						a.userType = "1";
						h.members.add(a.mobile);
					}
					JSONObject center = CloudState.find(h.wiseDevs, "center_control", "1");
					if (center == null) {
						center = CloudState.wiseDev(cloud.state.newId(), 0, "主机", "客厅", true, productCode);
						h.wiseDevs.put(center);
					}
					center.put("chip_id", chip).put("product_code", String.valueOf(productCode))
							.put("dev_type", String.valueOf(hubType(productCode)));
					h.devVer++;
					st.boundHubs.put(chip, h.id);
				}
				return new JSONObject();
			}
		});
		// Any command no part names more closely (CoreEndpoints' ctl.cmd decodes and encodes it).
		cloud.onCommand("*", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				st.commands.add(new JSONObject(cmd.toString()).put("home_id", h.id).put("device_id", req.param("DEVICE_ID")));
				String type = cmd.optString("cmd_type");
				String name = cmd.optString("cmd");
				synchronized (cloud.state) {
					JSONObject tv = st.tv.get(h.id);
					if (tv == null) {
						tv = stoppedTv();
						st.tv.put(h.id, tv);
					}
					if ("qry".equals(type) && "video".equals(name)) {
						return new JSONObject(tv.toString()).put("ret", 0);
					}
					if ("video".equals(type)) {
						JSONObject c = cmd.optJSONObject("cmd_content");
						if (c == null) {
							c = new JSONObject();
						}
						tv.put("b_player", true).put("b_play", true).put("progress", 0).put("real_duration", 90)
								.put("video_type", name).put("vid", c.optString("vid")).put("qq_cid", c.optString("qq_cid"))
								.put("qq_vid", c.optString("qq_vid")).put("main_cid", c.optString("main_cid"))
								.put("chl_id", c.optString("chl_id")).put("episode", String.valueOf(c.optInt("index")))
								.put("title", c.optString("title", titleOf(cloud, c)))
								.put("img", c.optString("img")).put("src", c.optString("src"));
					} else if ("box".equals(type) && ("close_exit".equals(name) || "box.exit".equals(name))) {
						st.tv.put(h.id, stoppedTv());
					}
				}
				return new JSONObject();
			}
		});
		// The room's "one-key optimise": open/close the weather scene named by cmd_content.
		cloud.onCommand("scene_weather", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				st.commands.add(new JSONObject(cmd.toString()).put("home_id", h.id).put("device_id", req.param("DEVICE_ID")));
				synchronized (cloud.state) {
					JSONObject scene = CloudState.find(h.scenes, "scene_id", cmd.optString("cmd_content"));
					if (scene == null) {
						return CloudStub.error(1, "no such scene");
					}
					scene.put("scene_status", "open".equals(cmd.optString("cmd")) ? 1 : 0);
				}
				return new JSONObject();
			}
		});
		cloud.on("svc_mall_query.php mall.query", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				if (req.account() == null) {
					return CloudStub.error(116, "no account");
				}
				synchronized (cloud.state) {
					return new JSONObject().put("url", st.mallUrl != null ? st.mallUrl : cloud.baseUrl() + "mall");
				}
			}
		});
		cloud.on("svc_weather.php qry.biz_status", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				String only = req.json().optString("scene_id");
				JSONArray list = new JSONArray();
				synchronized (cloud.state) {
					for (int i = 0; h != null && i < h.scenes.length(); i++) {
						JSONObject s = h.scenes.getJSONObject(i);
						String id = s.optString("scene_id");
						if (s.optInt("scene_type") != 3 || (!only.isEmpty() && !only.equals(id))) {
							continue;
						}
						JSONObject w = st.weather.get(id);
						if (w == null) {
							w = new JSONObject().put("weather_state", 1).put("temp", "26").put("humi", "55");
						}
						w = new JSONObject(w.toString()).put("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						list.put(new JSONObject().put("scene_id", id).put("biz_status",
								Base64.getEncoder().encodeToString(w.toString().getBytes(StandardCharsets.UTF_8))));
					}
				}
				return new JSONObject().put("count", list.length()).put("scene_biz_list", list);
			}
		});
		cloud.on("home_scene.php set.svc", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				JSONObject s = req.json();
				s.remove("mobile");
				if (!s.has("depend_dev_list")) { // the app leaves out an empty list (an SOS scene's); the list holds it empty
					s.put("depend_dev_list", new JSONArray());
				}
				String id = s.optString("scene_id");
				boolean added;
				synchronized (cloud.state) {
					if (id.isEmpty() || "0".equals(id)) {
						id = cloud.state.newId();
						s.put("scene_id", id);
					}
					added = CloudState.find(h.scenes, "scene_id", id) == null;
					JSONArray kept = new JSONArray();
					for (int i = 0; i < h.scenes.length(); i++) {
						if (!id.equals(h.scenes.getJSONObject(i).optString("scene_id"))) {
							kept.put(h.scenes.getJSONObject(i));
						}
					}
					kept.put(s);
					while (h.scenes.length() > 0) {
						h.scenes.remove(0);
					}
					for (int i = 0; i < kept.length(); i++) {
						h.scenes.put(kept.get(i));
					}
				}
				// The home's apps load the scene again (svc_sync).
				cloud.push(h.id, "svc_sync", added ? "add.svc" : "update.svc",
						new JSONObject().put("scene_id", id).put("scene_type", s.optInt("scene_type")));
				return new JSONObject().put("scene_id", id);
			}
		});
		cloud.on("dump_dev.php set.tcr", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject t = req.json();
				t.remove("mobile");
				synchronized (cloud.state) {
					String id = t.optString("timer_id");
					if (id.isEmpty() || "0".equals(id)) {
						id = cloud.state.newId();
						t.put("timer_id", id);
					}
					removeTimer(st.timers, id);
					st.timers.put(t.put("home_id", req.home() == null ? "" : req.home().id));
					// The home's timer list (qry.tcr) holds it, and the home's apps take it in (cr.sync).
					CloudState.Home h = req.home();
					if (h != null) {
						JSONObject scene = CloudState.find(h.scenes, "scene_id", t.optString("uc_scene_id"));
						JSONObject cr = new JSONObject().put("timer_id", id).put("cron_tab", t.optString("cron_tab"))
								.put("param", new String(Base64.getMimeDecoder().decode(t.optString("param")), StandardCharsets.UTF_8))
								.put("uc_addr", "").put("uc_type", 0).put("uc_cate", 0).put("uc_cf", "").put("uc_cm", "").put("uc_ct", "")
								.put("uc_id", t.optString("uc_id")).put("uc_scene_id", t.optString("uc_scene_id"))
								.put("uc_scene_type", scene == null ? 0 : scene.optInt("scene_type"));
						boolean known = removeTimer(h.list("timer_cr"), id);
						h.list("timer_cr").put(cr);
						cloud.push(h.id, "cr.sync", known ? "tcr.update" : "tcr.add", cr);
					}
					return new JSONObject().put("timer_id", id);
				}
			}
		});
		cloud.on("dump_dev.php del.tcr", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					String id = req.json().optString("timer_id");
					if (req.home() != null && removeTimer(req.home().list("timer_cr"), id)) {
						cloud.push(req.home().id, "cr.sync", "tcr.del", new JSONObject().put("timer_id", id));
					}
					return removeTimer(st.timers, id) ? new JSONObject()
							: CloudStub.error(106, "no such timer");
				}
			}
		});
		cloud.on("vcate", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					return new JSONObject().put("cate", new JSONArray(st.categories.toString()));
				}
			}
		});
		cloud.on("vtype", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				// The category's filters, in both shapes the app reads: per-type lists (qq) and the
				// item, area and year arrays (the other sources).
				String[][] groups = { { "item", "全部", "爱情", "动作", "喜剧" }, { "area", "全部", "内地", "美国" },
						{ "year", "全部", "2015", "2014" } };
				JSONObject reply = new JSONObject();
				JSONArray list = new JSONArray();
				for (String[] g : groups) {
					JSONArray items = new JSONArray();
					for (int i = 1; i < g.length; i++) {
						items.put(new JSONObject().put("id", String.valueOf(i - 1)).put("name", g[i]).put("desc", g[i])
								.put("sort_id", i - 1));
					}
					reply.put(g[0], items);
					list.put(new JSONObject().put("type", g[0]).put("type_list", items));
				}
				return reply.put("list", list);
			}
		});
		cloud.on("vlist", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String tid = q.optString("tid", req.param("tid"));
				int page = Math.max(1, q.optInt("page", 1));
				synchronized (cloud.state) {
					JSONArray all = st.videos.get(tid);
					if (all == null) {
						all = new JSONArray();
					}
					String keyword = q.optString("keyword", q.optString("key"));
					JSONArray hits = new JSONArray();
					for (int i = 0; i < all.length(); i++) {
						if ((keyword.isEmpty() || all.getJSONObject(i).optString("title").contains(keyword))
								&& filtered(all.getJSONObject(i), q, q.has("cate_id"))) {
							hits.put(all.get(i));
						}
					}
					int max = Math.max(1, (hits.length() + PAGE_SIZE - 1) / PAGE_SIZE);
					JSONArray pageList = new JSONArray();
					for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.length(), page * PAGE_SIZE); i++) {
						pageList.put(served(req, hits.getJSONObject(i)));
					}
					return new JSONObject().put("zurpage", String.valueOf(page)).put("punpage", String.valueOf(page))
							.put("maxpage", String.valueOf(max)).put("video_count", String.valueOf(hits.length()))
							.put("video", pageList);
				}
			}
		});
		cloud.on("video/svc_video.php qry.rmd_list", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					return new JSONObject().put("list", new JSONArray(st.channels.toString()));
				}
			}
		});
	}

	/**
	 * The hub type (dev_type) of a product code: the speakers 103 (the ceiling speaker 63036: 27),
	 * the TVs 100, the other 630xx boxes 101, the rest (514) routers 104.
	 */
	static int hubType(int productCode) {
		String code = "," + productCode + ",";
		if (",63000,63001,63015,63017,".contains(code)) {
			return 103;
		}
		if (",63002,63003,63010,63011,63014,63021,63023,63024,63028,63031,63032,".contains(code)) {
			return 100;
		}
		return productCode == 63036 ? 27 : productCode >= 63000 ? 101 : 104;
	}

	static JSONObject stoppedTv() throws JSONException {
		return new JSONObject().put("b_player", false).put("b_play", false).put("volume", 7).put("max_volume", 15);
	}

	/**
	 * Whether video v has the item, area and year that the request's filters name, by name or (the
	 * qq service, ids true) by their index in the filter lists; "全部" or none: any, "更早": before 2014.
	 */
	static boolean filtered(JSONObject v, JSONObject q, boolean ids) {
		for (int f = 0; f < 3; f++) {
			String[] values = MediaEndpoints.FILTERS[f];
			String want = q.optString(values[0]);
			if (ids) {
				int k = MediaEndpoints.parseInt(want, -1);
				want = k >= 0 && k + 1 < values.length ? values[k + 1] : "";
			}
			String have = v.optString(values[0]);
			if (!want.isEmpty() && !"全部".equals(want) && !("更早".equals(want) ? have.compareTo("2014") < 0 : want.equals(have))) {
				return false;
			}
		}
		return true;
	}

	/** A catalogue video as the path serves it: the qq service's ("qq_" in the path) with v_source "qq". */
	static JSONObject served(Request req, JSONObject v) throws JSONException {
		return req.path.contains("qq_") ? new JSONObject(v.toString()).put("v_source", "qq") : v;
	}

	/** The title of the video a play command names: by its vid, else (a qq video, vid 0) by its cid, as vinfo finds it. */
	static String titleOf(CloudStub cloud, JSONObject c) throws JSONException {
		JSONObject v = MediaEndpoints.findVideo(cloud, c.optString("vid"), MediaEndpoints.firstOf(c.optString("main_cid"), c.optString("qq_cid")));
		return v == null ? "" : v.optString("title");
	}

	static boolean removeTimer(JSONArray timers, String id) throws JSONException {
		for (int i = 0; i < timers.length(); i++) {
			if (id.equals(timers.getJSONObject(i).optString("timer_id"))) {
				timers.remove(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Three categories besides the recommended page, 45 videos each (three pages) of each item,
	 * area and year that the filters offer, two channels.
	 */
	static void seedVideos(State st) throws JSONException {
		String[] items = { "动作", "喜剧", "爱情" }, areas = { "内地", "美国", "香港" }, years = { "2015", "2014", "2012" };
		st.categories.put(new JSONObject().put("id", 900).put("name", "推荐").put("name_eng", "recommend"));
		String[][] cats = { { "1", "电影", "movie" }, { "2", "电视剧", "tv" }, { "3", "动漫", "cartoon" } };
		int vid = 1;
		for (String[] c : cats) {
			st.categories.put(new JSONObject().put("id", Integer.parseInt(c[0])).put("name", c[1]).put("name_eng", c[2]));
			JSONArray list = new JSONArray();
			for (int i = 1; i <= 45; i++, vid++) {
				list.put(new JSONObject().put("id", vid).put("cid", "c" + vid).put("video_type", 1).put("title", c[1] + i)
						.put("mark", String.valueOf(5 + i % 5)).put("img", "").put("qxd", "高清").put("banben", "").put("dur", "90")
						.put("type", c[2]).put("src", "").put("tid", c[0]).put("item", items[i % 3]).put("area", areas[i / 3 % 3])
						.put("year", years[i / 9 % 3]));
			}
			st.videos.put(c[0], list);
		}
		for (int i = 1; i <= 2; i++) {
			JSONObject first = st.videos.get("1").getJSONObject(i - 1);
			st.channels.put(new JSONObject().put("chl_id", String.valueOf(100 + i)).put("chl_name", "频道" + i)
					.put("chl_logo", "").put("chl_type", 20).put("chl_rank", i).put("chl_rate", "8").put("chl_src", "")
					.put("v_cnt", 45).put("cate_name", "电影").put("v_info", first));
		}
	}

	/** Lower-case hex MD5 of the text's UTF-8 bytes, as the app hashes passwords. */
	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
