package cloudstub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in, part "rest": sharing (share.msg, share_video.upload), friend homes
 * (add_friend.request/agree/refuse, home_friend.del, find.mobile, find.contracts), the health
 * archive (qry.profile/weight/bp/temp, weight/bp/temp.confirm, del.weight/bp/temp), message
 * actions (confirm.sos, reg_user.join), the user's own data (home_user.query/modify,
 * user_pwd.mod, verify_code.get, user_pwd.reset, face_image.upload), feedback
 * (feedback_img.upload, upload.app_log, customer.feedback) and the blood-pressure monitor's key
 * owners (set.udr). Each answer is computed from the request and the stand-in's state; what the
 * app sent is kept in {@link State} for tests to read.
 */
public class RestEndpoints implements EndpointSet {

	/** What this part's endpoints keep, one per stand-in. */
	public static class State {
		/** user_id -> weight records {rec_id, weight, water, fat, bone, musule, obesity, bmr, amr, measure_time}, oldest first */
		public final Map<String, JSONArray> weights = new HashMap<String, JSONArray>();
		/** user_id -> blood-pressure records {rec_id, bpm, sbp, dbp, measure_time} */
		public final Map<String, JSONArray> bps = new HashMap<String, JSONArray>();
		/** user_id -> ear-temperature records {id, temp, result, measure_time} */
		public final Map<String, JSONArray> temps = new HashMap<String, JSONArray>();
		/** mobile -> the SMS code last sent by verify_code.get */
		public final Map<String, String> verifyCodes = new HashMap<String, String>();
		/** mobile -> the query (APP_ID, SID, CID...) of the last verify_code.get for it */
		public final Map<String, Map<String, String>> verifyQueries = new HashMap<String, Map<String, String>>();
		/** every share.msg body, every confirm.sos body, every customer.feedback body, in order */
		public final List<JSONObject> shares = Collections.synchronizedList(new ArrayList<JSONObject>());
		public final List<JSONObject> sosConfirms = Collections.synchronizedList(new ArrayList<JSONObject>());
		public final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<JSONObject>());
		/** stored uploads by path (also served as files of the stand-in) */
		public final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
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
		final CloudState cs = cloud.state;

		// ---- sharing ----
		cloud.on("share.msg", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				CloudState.Home from = req.home();
				if (a == null || from == null) {
					return CloudStub.error(116, "no account");
				}
				JSONObject q = req.json();
				st.shares.add(q);
				JSONArray friends = q.optJSONArray("friend_list");
				if (friends == null || friends.length() == 0) {
					return CloudStub.error(101, "没有分享对象");
				}
				for (int i = 0; i < friends.length(); i++) {
					String homeId = friends.getJSONObject(i).optString("friend_home_id");
					if (!cs.homes.containsKey(homeId)) {
						continue;
					}
					JSONObject m = new JSONObject().put("kind", "share").put("msg_type", q.optString("msg_type"))
							.put("src_mobile", a.mobile).put("src_home_id", from.id).put("src_home_name", from.name)
							.put("src_user_name", q.optString("user_name", a.name)).put("src_user_icon", a.iconPath)
							.put("dest_home_id", homeId).put("user_comment", q.optString("user_comment"))
							.put("msg_title", q.optString("title")).put("msg_desc", q.optString("desc"))
							.put("pic_url", q.optString("pic_url")).put("msg_url", q.optString("msg_url"))
							.put("json_data", q.optString("json_data"));
					cloud.sendMessage(homeId, m);
				}
				return new JSONObject();
			}
		});
		cloud.on("share_video.upload", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				if (req.account() == null) {
					return CloudStub.error(116, "no account");
				}
				String name = uploadName(req.body, "video.mp4");
				String path = store(cloud, st, "share_video/" + cs.newId() + "_" + name, req.body);
				return new JSONObject().put("file_url", cloud.baseUrl() + path).put("pic_url", "").put("dur", "0")
						.put("title", name).put("video_id", cs.newId());
			}
		});

		// ---- friend homes ----
		cloud.on("add_friend.request", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				synchronized (cs) {
					CloudState.Home from = a == null ? null : cs.homes.get(a.homeId);
					CloudState.Home to = cs.homes.get(req.param("DEST_HOME_ID"));
					if (from == null || to == null) {
						return CloudStub.error(5100, "家庭不存在");
					}
					if (from.friends.contains(to.id)) {
						return CloudStub.error(-2, "already friends");
					}
					String msgId = cs.newId();
					cloud.sendMessage(to.id, sysMessage(cs, "1", a, from, to).put("msg_id", msgId)
							.put("ios_msg_content", req.json().optString("user_comment")));
					return new JSONObject().put("msg_id", msgId);
				}
			}
		});
		Endpoint answer = new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				JSONObject q = req.json();
				synchronized (cs) {
					CloudState.Home me = a == null ? null : cs.homes.get(a.homeId);
					CloudState.Home other = cs.homes.get(q.optString("dest_home_id"));
					if (me == null || other == null) {
						return CloudStub.error(5100, "家庭不存在");
					}
					JSONObject request = findMessage(me, q.optString("msg_id"));
					if (request == null) {
						return CloudStub.error(5104, "好友请求不存在");
					}
					me.messages.remove(request);
					boolean agree = "add_friend.agree".equals(req.eventId);
					if (agree && !me.friends.contains(other.id)) {
						me.friends.add(other.id);
						other.friends.add(me.id);
						me.friendVer++;
						other.friendVer++;
					}
					cloud.sendMessage(other.id, sysMessage(cs, agree ? "3" : "2", a, me, other));
					// both homes' apps add the other home to their friend lists
					for (int i = 0; agree && i < 2; i++) {
						CloudState.Home to = i == 0 ? me : other, friend = i == 0 ? other : me;
						cloud.push(to.id, "user.sync", "friend.add", new JSONObject().put("src_home_id", other.id)
								.put("src_home_name", other.name).put("src_home_icon", other.iconPath).put("src_home_type", "1")
								.put("src_home_sign", other.sign).put("dest_home_id", me.id).put("dest_home_name", me.name)
								.put("dest_home_icon", me.iconPath).put("dest_home_type", "1").put("dest_home_sign", me.sign)
								.put("v_source", friend.vSource));
					}
				}
				return new JSONObject();
			}
		};
		cloud.on("add_friend.agree", answer);
		cloud.on("add_friend.refuse", answer);
		cloud.on("home_friend.del", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cs) {
					CloudState.Home me = req.home();
					CloudState.Home other = cs.homes.get(req.param("FRIEND_HOME_ID"));
					if (me == null || other == null || !me.friends.contains(other.id)) {
						return CloudStub.error(5102, "不是好友家庭");
					}
					me.friends.remove(other.id);
					other.friends.remove(me.id);
					me.friendVer++;
					other.friendVer++;
				}
				return new JSONObject();
			}
		});
		cloud.on("find.mobile", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				String mobile = req.json().optString("query_mobile");
				synchronized (cs) {
					CloudState.Account found = cs.accounts.get(mobile);
					if (found == null || found.homeId == null) {
						return CloudStub.error(5100, "该手机号码还没有注册家庭");
					}
					CloudState.Home mine = a == null ? null : cs.homes.get(a.homeId);
					if (mine != null && mine.friends.contains(found.homeId)) {
						return CloudStub.error(5103, "已经是好友家庭");
					}
					JSONArray list = new JSONArray().put(homeEntry(cs, found));
					return new JSONObject().put("count", list.length()).put("home_list", list);
				}
			}
		});
		cloud.on("find.contracts", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONArray list = new JSONArray();
				synchronized (cs) {
					for (String mobile : req.json().optString("user_list").split(",")) {
						CloudState.Account found = cs.accounts.get(mobile.trim());
						if (found != null && found.homeId != null) {
							list.put(homeEntry(cs, found));
						}
					}
				}
				return new JSONObject().put("count", list.length()).put("home_list", list);
			}
		});

		// ---- health archive ----
		cloud.on("qry.profile", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONArray list = new JSONArray();
				synchronized (cs) {
					for (int i = 0; h != null && i < h.members.size(); i++) {
						CloudState.Account m = cs.accounts.get(h.members.get(i));
						JSONObject w = last(st.weights.get(m.userId));
						JSONObject bp = last(st.bps.get(m.userId));
						list.put(new JSONObject().put("user_id", m.userId).put("mobile", m.mobile).put("user_name", m.name)
								.put("gender", String.valueOf(m.gender)).put("age", String.valueOf(m.age))
								.put("height", String.valueOf(m.height)).put("weight", w == null ? "0" : w.optString("weight", "0"))
								.put("bpm", bp == null ? 0 : bp.optInt("bpm")).put("sbp", bp == null ? 0 : bp.optInt("sbp"))
								.put("dbp", bp == null ? 0 : bp.optInt("dbp")).put("step", 0).put("health_index", "0"));
					}
				}
				return new JSONObject().put("count", list.length()).put("hp_list", list);
			}
		});
		records(cloud, "qry.weight", "weight_list", st.weights);
		records(cloud, "qry.bp", "bp_list", st.bps);
		records(cloud, "qry.temp", "temp_list", st.temps);
		cloud.on("weight.confirm", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				JSONObject r = new JSONObject().put("rec_id", cs.newId()).put("measure_time", q.optString("measure_time"));
				for (String k : new String[] { "weight", "water", "fat", "bone", "musule", "obesity", "bmr", "amr" }) {
					r.put(k, number(q.optString(k)));
				}
				return file(cs, req, st.weights, q.optString("user_id"), r, req.param("TRANS_ID"));
			}
		});
		cloud.on("bp.confirm", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				JSONObject r = new JSONObject().put("rec_id", cs.newId()).put("measure_time", q.optString("measure_time"))
						.put("bpm", (int) number(q.optString("bpm"))).put("sbp", (int) number(q.optString("sbp")))
						.put("dbp", (int) number(q.optString("dbp")));
				return file(cs, req, st.bps, q.optString("user_id"), r, req.param("TRANS_ID"));
			}
		});
		cloud.on("temp.confirm", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject m;
				synchronized (cs) {
					m = h == null ? null : findMessage(h, req.param("MSG_ID"));
				}
				if (m == null) {
					return CloudStub.error(5104, "体温消息不存在");
				}
				Matcher n = Pattern.compile("\\d+(\\.\\d+)?").matcher(m.optString("temp", m.optString("user_comment")));
				if (!n.find()) {
					return CloudStub.error(101, "没有体温数据");
				}
				JSONObject r = new JSONObject().put("id", cs.newId()).put("temp", Double.parseDouble(n.group()))
						.put("result", m.optString("result")).put("measure_time", m.optString("send_time"));
				return file(cs, req, st.temps, req.param("USER_ID"), r, req.param("MSG_ID"));
			}
		});
		cloud.on("del.weight", remover(cs, st.weights, "rec_id", true));
		cloud.on("del.bp", remover(cs, st.bps, "rec_id", true));
		cloud.on("del.temp", remover(cs, st.temps, "id", false));

		// ---- message actions ----
		cloud.on("confirm.sos", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				if (req.account() == null) {
					return CloudStub.error(116, "no account");
				}
				st.sosConfirms.add(req.json());
				return new JSONObject();
			}
		});
		cloud.on("reg_user.join", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				JSONObject q = req.json();
				synchronized (cs) {
					CloudState.Home old = a == null ? null : cs.homes.get(a.homeId);
					JSONObject invite = old == null ? null : findMessage(old, q.optString("msg_id"));
					CloudState.Home to = invite == null ? null : cs.homes.get(invite.optString("src_home_id"));
					if (to == null) {
						return CloudStub.error(5104, "邀请不存在");
					}
					old.messages.remove(invite);
					old.members.remove(a.mobile);
					old.memberVer++;
					CloudState.Account admin = cs.accounts.get(q.optString("new_admin"));
					if (admin != null && old.members.contains(admin.mobile)) {
						admin.userType = "1";
					}
					a.homeId = to.id;
					a.userType = "0";
					to.members.add(a.mobile);
					to.memberVer++;
				}
				return new JSONObject();
			}
		});

		// ---- the user's own data ----
		cloud.on("home_user.query", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cs) {
					CloudState.Account u = accountById(cs, req.param("USER_ID"));
					if (u == null) {
						u = cs.accounts.get(req.param("USER_MOBILE"));
					}
					if (u == null) {
						return CloudStub.error(5100, "用户不存在");
					}
					return u.toMember().put("age_range", "0").put("sport_level", "0");
				}
			}
		});
		cloud.on("home_user.modify", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				synchronized (cs) {
					CloudState.Account u = accountById(cs, q.optString("user_id"));
					if (u == null || req.account() == null) {
						return CloudStub.error(5100, "用户不存在");
					}
					u.name = q.optString("name", u.name);
					u.sign = q.optString("sign", u.sign);
					u.gender = q.optInt("gender", u.gender);
					u.height = q.optInt("height", u.height);
					if (q.has("birth_year")) {
						u.age = Calendar.getInstance().get(Calendar.YEAR) - q.optInt("birth_year");
					}
					CloudState.Home h = cs.homes.get(u.homeId);
					if (h != null) {
						h.memberVer++;
					}
				}
				return new JSONObject();
			}
		});
		cloud.on("user_pwd.mod", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account a = req.account();
				JSONObject q = req.json();
				synchronized (cs) {
					if (a == null) {
						return CloudStub.error(116, "no account");
					}
					String old = q.optString("old_pwd");
					if (!old.equals(a.password) && !old.equals(NewmainEndpoints.md5(a.password))) {
						return CloudStub.error(110, "旧密码错误");
					}
					a.password = q.optString("new_pwd");
				}
				return new JSONObject();
			}
		});
		cloud.on("verify_code.get", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String mobile = req.param("MOBILE");
				synchronized (cs) {
					st.verifyQueries.put(mobile, req.params);
					if (!cs.accounts.containsKey(mobile)) {
						return CloudStub.error(5100, "该手机号码还没有注册");
					}
					st.verifyCodes.put(mobile, cs.sendSmsCode(mobile));
				}
				return new JSONObject();
			}
		});
		cloud.on("user_pwd.reset", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				String mobile = q.optString("mobile", req.param("MOBILE"));
				synchronized (cs) {
					CloudState.Account a = cs.accounts.get(mobile);
					String code = st.verifyCodes.get(mobile);
					if (a == null) {
						return CloudStub.error(5100, "该手机号码还没有注册");
					}
					if (code == null || !code.equals(q.optString("verify_code"))) {
						return CloudStub.error(103, "验证码错误");
					}
					st.verifyCodes.remove(mobile);
					a.password = q.optString("new_pwd");
				}
				return new JSONObject();
			}
		});
		cloud.on("face_image.upload", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				if (req.account() == null) {
					return CloudStub.error(116, "no account");
				}
				String path = store(cloud, st, "img_upload/" + cs.newId() + ".jpg", req.body);
				synchronized (cs) {
					CloudState.Account u = accountById(cs, req.param("USER_ID"));
					if (u != null) {
						u.iconPath = path.substring("img_upload/".length());
						CloudState.Home h = cs.homes.get(u.homeId);
						if (h != null) {
							h.memberVer++;
						}
					}
				}
				return new JSONObject().put("pic_url", path.substring("img_upload/".length()));
			}
		});

		// ---- feedback ----
		cloud.on("feedback_img.upload", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String path = store(cloud, st, "img_upload/feedback_" + cs.newId() + ".jpg", req.body);
				return new JSONObject().put("pic_url", path);
			}
		});
		cloud.on("upload.app_log", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String path = store(cloud, st, "app_log/" + cs.newId() + "_" + uploadName(req.body, "app.log"), req.body);
				return new JSONObject().put("path", path);
			}
		});
		cloud.on("customer.feedback", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				if (req.account() == null) {
					return CloudStub.error(116, "no account");
				}
				JSONObject q = req.json();
				if (q.optString("content").isEmpty()) {
					return CloudStub.error(101, "反馈内容为空");
				}
				st.feedbacks.add(q.put("mobile", req.param("MOBILE")));
				return new JSONObject();
			}
		});

		// ---- the blood-pressure monitor's keys (the list qry.udr serves) ----
		cloud.on("set.udr", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				JSONArray udr = h.list("udr");
				JSONObject entry = new JSONObject().put("user_id", q.optString("user_id")).put("dev_id", q.optInt("dev_id"))
						.put("dev_channel", q.optInt("dev_channel"));
				synchronized (cs) {
					for (int i = udr.length() - 1; i >= 0; i--) {
						JSONObject e = udr.getJSONObject(i);
						if (e.optInt("dev_id") == q.optInt("dev_id") && e.optInt("dev_channel") == q.optInt("dev_channel")) {
							udr.remove(i);
						}
					}
					udr.put(entry);
				}
				cloud.push(h.id, "udr_sync", "add.udr", new JSONObject(entry.toString()));
				return new JSONObject();
			}
		});
	}

	/** A friend-system message (msg_type "1" request, "2" refused, "3" agreed) from one home to another. */
	static JSONObject sysMessage(CloudState cs, String type, CloudState.Account from, CloudState.Home fromHome,
			CloudState.Home to) throws JSONException {
		CloudState.Account owner = to.members.isEmpty() ? null : cs.accounts.get(to.members.get(0));
		return new JSONObject().put("kind", "sys").put("msg_type", type).put("src_home_id", fromHome.id)
				.put("src_home_name", fromHome.name).put("src_home_icon", fromHome.iconPath).put("src_mobile", from.mobile)
				.put("src_user_name", from.name).put("src_user_icon", from.iconPath).put("dest_home_id", to.id)
				.put("dest_home_name", to.name).put("dest_home_icon", to.iconPath)
				.put("dest_mobile", owner == null ? "" : owner.mobile).put("dest_user_name", owner == null ? "" : owner.name)
				.put("dest_user_icon", owner == null ? "" : owner.iconPath);
	}

	/** The find.* entry for the account's home. */
	static JSONObject homeEntry(CloudState cs, CloudState.Account a) throws JSONException {
		CloudState.Home h = cs.homes.get(a.homeId);
		return new JSONObject().put("home_id", h.id).put("home_name", h.name).put("home_type", "1")
				.put("home_icon", h.iconPath).put("home_sign", h.sign).put("user_id", a.userId).put("user_name", a.name)
				.put("user_icon", a.iconPath).put("user_type", a.userType).put("mobile", a.mobile);
	}

	static JSONObject findMessage(CloudState.Home h, String msgId) {
		for (JSONObject m : h.messages) {
			if (m.optString("msg_id").equals(msgId)) {
				return m;
			}
		}
		return null;
	}

	static CloudState.Account accountById(CloudState cs, String userId) {
		for (CloudState.Account a : cs.accounts.values()) {
			if (a.userId.equals(userId) || a.mobile.equals(userId)) {
				return a;
			}
		}
		return null;
	}

	static JSONObject last(JSONArray a) {
		return a == null || a.length() == 0 ? null : a.optJSONObject(a.length() - 1);
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Files a confirmed reading under the member, and drops the home's message it answers. */
	static JSONObject file(CloudState cs, Request req, Map<String, JSONArray> store, String userId, JSONObject record,
			String msgId) throws JSONException {
		synchronized (cs) {
			if (req.account() == null) {
				return CloudStub.error(116, "no account");
			}
			if (accountById(cs, userId) == null) {
				return CloudStub.error(5100, "用户不存在");
			}
			JSONArray list = store.get(userId);
			if (list == null) {
				list = new JSONArray();
				store.put(userId, list);
			}
			list.put(record);
			CloudState.Home h = req.home();
			JSONObject m = h == null ? null : findMessage(h, msgId);
			if (m != null) {
				h.messages.remove(m);
			}
		}
		return new JSONObject();
	}

	/** qry.weight/bp/temp: the member's records (USER_ID), newest first. */
	static void records(final CloudStub cloud, String event, final String key, final Map<String, JSONArray> store) {
		cloud.on(event, new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONArray out = new JSONArray();
				synchronized (cloud.state) {
					JSONArray list = store.get(req.param("USER_ID"));
					for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
						out.put(list.get(i));
					}
				}
				return new JSONObject().put("count", out.length()).put(key, out);
			}
		});
	}

	/** del.*: removes the record named by the body's rec_id (or the TEMP_ID parameter). */
	static Endpoint remover(final CloudState cs, final Map<String, JSONArray> store, final String idKey,
			final boolean inBody) {
		return new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String id = inBody ? req.json().optString("rec_id") : req.param("TEMP_ID");
				synchronized (cs) {
					for (JSONArray list : store.values()) {
						for (int i = 0; i < list.length(); i++) {
							if (id.equals(list.getJSONObject(i).optString(idKey))) {
								list.remove(i);
								return new JSONObject();
							}
						}
					}
				}
				return CloudStub.error(5104, "记录不存在");
			}
		};
	}

	/** The filename of the first multipart part, or the fallback. */
	static String uploadName(String body, String fallback) {
		Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(body == null ? "" : body);
		return m.find() ? m.group(1).replaceAll("[^A-Za-z0-9._-]", "_") : fallback;
	}

	/** Keeps an upload and serves it at path. */
	static String store(CloudStub cloud, State st, String path, String body) {
		try {
			cloud.putFile(path, (body == null ? "" : body).getBytes("ISO-8859-1"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		st.uploads.add(path);
		return path;
	}
}
