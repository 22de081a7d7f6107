/*
 * Registers request handlers on a CloudStub that read and change the shared CloudState, always
 * under a lock on that state, and answer with JSON objects or CloudStub.error codes. Requests that
 * leave no trace in CloudState, such as invites, SOS notifies, security commands and issued camera
 * keys, are recorded in a per-cloud State kept in a weak map. That State exists only after
 * register has run for that cloud; until then of returns null. The static seed and trigger helpers
 * let checks prepare a home's sensors and fire one, which changes the same lists the sensor and
 * lock handlers read and sends a push.
 */
package cloudstub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in (not the vendor's cloud): the endpoints of the scene, security and home-management
 * screens. Scenes: del.svc, the SOS contacts (service_sos.php user_bind.notify), the keys bound to a
 * scene (dump_dev.php set.crs). Security: the arm and
 * disarm command (ctl.cmd "security open|close", which sets the status of the home's security service,
 * scene_type 9), the sensor snapshot, history and alarm clearing (sensor_control.php), the door lock's
 * records (svc_smart_lock.php), the camera apps (camera_manage.php), the camera login
 * (svc_camera.php) and the Lejia kit cameras (svc_9an_camera4.php). Home: registration state of
 * numbers, invitations, member removal, leaving the home, home info and icon.
 * The home's lists used here (CloudState.Home.list): "sensors" (dev_id, dev_type, dev_addr, dev_name,
 * dev_locate, status "1" triggered / "0", send_time), "sensor_history" (the same fields, one entry per
 * trigger), "door_open" and "door_alarm" (dev_id, type, create_time), "lejia_cameras" (id,
 * camera_name, user_name, password).
 */
public class SceneSecurityHomeEndpoints implements EndpointSet {

	/** What this part's endpoints received, for checks. */
	public static class State {
		/** The camera apps offered by camera_manage.php (name, pack_name, class_name, url, jump_browser). */
		public final JSONArray cameraApps = new JSONArray();
		/** user_bind.notify bodies, with home_id. */
		public final List<JSONObject> sosNotifies = Collections.synchronizedList(new ArrayList<JSONObject>());
		/** user.invite: {home_id, from, mobile}. */
		public final List<JSONObject> invites = Collections.synchronizedList(new ArrayList<JSONObject>());
		/** ctl.cmd "security" commands, with home_id. */
		public final List<JSONObject> securityCommands = Collections.synchronizedList(new ArrayList<JSONObject>());
		/** Issued camera secret keys, by mobile. */
		public final Map<String, String> secretKeys = Collections.synchronizedMap(new java.util.HashMap<String, String>());
	}

	private static final Map<CloudStub, State> STATES = Collections.synchronizedMap(new WeakHashMap<CloudStub, State>());

	/** This part's state in the given stand-in. */
	public static State of(CloudStub cloud) {
		return STATES.get(cloud);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Drops from array every entry whose key equals value; gives how many were dropped. */
	static int removeAll(JSONArray array, String key, String value) {
		int n = 0;
		for (int i = array.length() - 1; i >= 0; i--) {
			JSONObject o = array.optJSONObject(i);
			if (o != null && value.equals(o.optString(key))) {
				array.remove(i);
				n++;
			}
		}
		return n;
	}

	/** The home's security service (scene_type 9), or null. */
	static JSONObject securityService(CloudState.Home h) {
		for (int i = 0; i < h.scenes.length(); i++) {
			JSONObject s = h.scenes.optJSONObject(i);
			if (s != null && "9".equals(s.optString("scene_type"))) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Example data for a home: its security service (off) and a motion sensor, a door lock and a
	 * smoke sensor, none triggered.
	 */
	public static void seed(CloudState state, CloudState.Home h) throws JSONException {
		synchronized (state) {
			h.scenes.put(new JSONObject().put("scene_id", state.newId()).put("scene_name", "安保").put("scene_type", 9)
					.put("scene_logo", "9").put("scene_status", 0).put("template_type", 1).put("is_default", 1)
					.put("exec_mode", "").put("notify_url", "").put("scene_script", "").put("depend_dev_list", new JSONArray()));
			h.list("sensors").put(sensor(31, 17, "0031", "人体感应", "客厅"));
			h.list("sensors").put(sensor(32, 46, "0032", "门锁", "门厅"));
			h.list("sensors").put(sensor(33, 36, "0033", "烟雾报警", "厨房"));
		}
	}

	/** The manager makes the member NEW_ADMIN the home's manager and becomes a member, or (leave) leaves the home. */
	static JSONObject handOver(CloudStub cloud, Request req, boolean leave) throws JSONException {
		CloudState.Home h = req.home();
		CloudState.Account me = req.account();
		if (h == null || me == null) {
			return CloudStub.error(116, "no home");
		}
		synchronized (cloud.state) {
			CloudState.Account admin = cloud.state.accounts.get(req.param("NEW_ADMIN"));
			if (!"1".equals(me.userType)) {
				return CloudStub.error(6, "不是管理员");
			}
			if (admin == null || admin == me || !h.members.contains(admin.mobile)) {
				return CloudStub.error(7, "不是家庭成员");
			}
			admin.userType = "1";
			me.userType = "0";
			if (leave) {
				h.members.remove(me.mobile);
				me.homeId = null;
			}
			h.memberVer++;
		}
		return new JSONObject();
	}

	static JSONObject sensor(int id, int type, String addr, String name, String room) throws JSONException {
		return new JSONObject().put("dev_id", String.valueOf(id)).put("dev_type", String.valueOf(type)).put("dev_addr", addr)
				.put("dev_name", name).put("dev_locate", room).put("status", "0").put("send_time", "");
	}

	/**
	 * A sensor of the home goes off, as the hub reports it: its status becomes "1", the trigger is
	 * added to its history (and to the door lock's alarms for a lock), and the home gets the push
	 * "alarm trigger" (its send_time as yyyyMMddHHmmssSSS).
	 */
	public static void trigger(CloudStub cloud, CloudState.Home h, String devId) throws JSONException {
		JSONObject s;
		Date at = new Date();
		synchronized (cloud.state) {
			s = CloudState.find(h.list("sensors"), "dev_id", devId);
			s.put("status", "1").put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at));
			h.list("sensor_history").put(new JSONObject(s.toString()));
			if ("46".equals(s.optString("dev_type"))) {
				h.list("door_alarm").put(new JSONObject().put("dev_id", devId).put("type", "撬锁报警").put("create_time", now()));
			}
		}
		cloud.push(h.id, "alarm", "trigger", new JSONObject(s.toString()).put("send_time", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(at)));
	}

	@Override
	public void register(final CloudStub cloud) {
		final State st = new State();
		STATES.put(cloud, st);

		// ---- scenes ----
		cloud.on("home_scene.php del.svc", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				String id = req.json().optString("scene_id");
				JSONObject scene;
				synchronized (cloud.state) {
					scene = CloudState.find(h.scenes, "scene_id", id);
					if (removeAll(h.scenes, "scene_id", id) == 0) {
						return CloudStub.error(404, "no scene " + id);
					}
					removeAll(h.list("dev_cr"), "uc_scene_id", id);
				}
				cloud.push(h.id, "svc_sync", "del.svc", new JSONObject().put("scene_id", id).put("scene_type", scene.optInt("scene_type")));
				return new JSONObject();
			}
		});
		cloud.on("service_sos.php user_bind.notify", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				JSONObject body = req.json();
				if (body.optJSONArray("user_list") == null || body.getJSONArray("user_list").length() == 0) {
					return CloudStub.error(1, "no contacts");
				}
				st.sosNotifies.add(body.put("home_id", h.id));
				return new JSONObject();
			}
		});

		// Keys bound to a scene (the scene editor's super keys, the security service's keys): the
		// scene's dev_cr entries are replaced by cr_list.
		cloud.on("dump_dev.php set.crs", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				JSONObject q = req.json();
				String sceneId = q.optString("uc_scene_id");
				synchronized (cloud.state) {
					JSONObject scene = CloudState.find(h.scenes, "scene_id", sceneId);
					if (scene == null) {
						return CloudStub.error(404, "no scene " + sceneId);
					}
					JSONArray crs = h.list("dev_cr");
					removeAll(crs, "uc_scene_id", sceneId);
					JSONArray list = q.optJSONArray("cr_list");
					for (int i = 0; list != null && i < list.length(); i++) {
						JSONObject r = list.getJSONObject(i);
						JSONObject dev = CloudState.find(h.dumbDevs, "id", r.optString("dev_id"));
						crs.put(new JSONObject().put("dev_id", r.optString("dev_id")).put("dev_addr", r.optString("dev_addr"))
								.put("dev_type", dev == null ? 0 : dev.optInt("dev_type")).put("dev_channel", r.optInt("dev_channel"))
								.put("uc_cate", 2).put("uc_id", q.optString("uc_id")).put("uc_addr", "").put("uc_type", "")
								.put("uc_name", "").put("uc_ct", "").put("uc_cf", "").put("uc_cm", "").put("uc_scene_id", sceneId)
								.put("uc_scene_name", scene.optString("scene_name")).put("uc_scene_type", scene.optString("scene_type"))
								.put("param", r.optString("param")));
					}
				}
				return new JSONObject();
			}
		});

		// ---- security ----
		cloud.onCommand("security", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				st.securityCommands.add(new JSONObject(cmd.toString()).put("home_id", h.id));
				boolean open = "open".equals(cmd.optString("cmd"));
				JSONArray devs = new JSONArray();
				synchronized (cloud.state) {
					JSONObject svc = securityService(h);
					if (svc == null) {
						return CloudStub.error(2, "安保服务不存在");
					}
					svc.put("scene_status", open ? 1 : 0);
					JSONArray sensors = h.list("sensors");
					for (int i = 0; i < sensors.length(); i++) {
						devs.put(new JSONObject().put("dev_addr", sensors.getJSONObject(i).optString("dev_addr")).put("ret", 0));
					}
				}
				return new JSONObject().put("dev_list", devs);
			}
		});
		cloud.on("sensor_control.php qry.ultra_snapshot", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					return new JSONObject().put("sensors", new JSONArray(h.list("sensors").toString()));
				}
			}
		});
		cloud.on("sensor_control.php clear.ultra", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				String dev = req.param("DEV_ID");
				synchronized (cloud.state) {
					JSONArray sensors = h.list("sensors");
					for (int i = 0; i < sensors.length(); i++) {
						JSONObject s = sensors.getJSONObject(i);
						if (dev.isEmpty() || dev.equals(s.optString("dev_id"))) {
							s.put("status", "0");
						}
					}
				}
				return new JSONObject();
			}
		});
		cloud.on("sensor_control.php ultra.query", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				JSONArray list = new JSONArray();
				synchronized (cloud.state) {
					JSONArray all = h.list("sensor_history");
					for (int i = all.length() - 1; i >= 0; i--) {
						if (req.param("DEV_ID").equals(all.getJSONObject(i).optString("dev_id"))) {
							list.put(all.getJSONObject(i));
						}
					}
				}
				return new JSONObject().put("sensors", list);
			}
		});
		cloud.on("app/v2/svc_smart_lock.php clear.alarm", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				String dev = req.param("DEV_ID");
				synchronized (cloud.state) {
					removeAll(h.list("door_alarm"), "dev_id", dev);
					JSONObject s = CloudState.find(h.list("sensors"), "dev_id", dev);
					if (s != null) {
						s.put("status", "0");
					}
				}
				return new JSONObject();
			}
		});
		for (final String kind : new String[] { "open_door", "door_alarm" }) {
			cloud.on("app/v2/svc_smart_lock.php qry." + kind, new Endpoint() {
				public JSONObject handle(Request req) throws JSONException {
					CloudState.Home h = req.home();
					if (h == null) {
						return CloudStub.error(116, "no home");
					}
					JSONArray list = new JSONArray();
					synchronized (cloud.state) {
						JSONArray all = h.list(kind);
						for (int i = all.length() - 1; i >= 0; i--) {
							if (req.param("DEV_ID").equals(all.getJSONObject(i).optString("dev_id"))) {
								list.put(all.getJSONObject(i));
							}
						}
					}
					return new JSONObject().put("door_list", list);
				}
			});
		}
		cloud.on("camera_manage.php qry.camera", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (st.cameraApps) {
					return new JSONObject().put("cam_list", new JSONArray(st.cameraApps.toString()));
				}
			}
		});
		cloud.on("svc_camera.php login.camera", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				JSONObject body = req.json();
				CloudState.Account a = cloud.state.accounts.get(body.optString("mobile"));
				if (a == null || !md5(a.password).equals(body.optString("passwd"))) {
					return CloudStub.error(2, "用户名或密码错误");
				}
				String key = UUID.randomUUID().toString().replace("-", "");
				st.secretKeys.put(a.mobile, key);
				return new JSONObject().put("secretKey", key);
			}
		});
		cloud.on("svc_9an_camera4.php qry.camera_list", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					return new JSONObject().put("camera_list", new JSONArray(h.list("lejia_cameras").toString()));
				}
			}
		});
		for (final String op : new String[] { "add", "edit", "del" }) {
			cloud.on("svc_9an_camera4.php " + op + ".camera", new Endpoint() {
				public JSONObject handle(Request req) throws JSONException {
					CloudState.Home h = req.home();
					if (h == null) {
						return CloudStub.error(116, "no home");
					}
					JSONObject body = req.json();
					String id = body.optString("id");
					if (id.isEmpty()) {
						return CloudStub.error(1, "云ID为空");
					}
					synchronized (cloud.state) {
						JSONArray cams = h.list("lejia_cameras");
						JSONObject cam = CloudState.find(cams, "id", id);
						if ("add".equals(op)) {
							if (cam != null) {
								return CloudStub.error(3, "摄像头已存在");
							}
							cams.put(new JSONObject().put("id", id).put("camera_name", body.optString("camera_name"))
									.put("user_name", body.optString("user_name")).put("password", body.optString("password")));
						} else if (cam == null) {
							return CloudStub.error(4, "摄像头不存在");
						} else if ("edit".equals(op)) {
							cam.put("camera_name", body.optString("camera_name")).put("user_name", body.optString("user_name"))
									.put("password", body.optString("password"));
						} else {
							removeAll(cams, "id", id);
						}
					}
					return new JSONObject();
				}
			});
		}

		// ---- home ----
		cloud.on("sync_user_status.php sync.user.status", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Account me = req.account();
				CloudState.Home h = req.home();
				StringBuilder reg = new StringBuilder();
				StringBuilder members = new StringBuilder();
				synchronized (cloud.state) {
					for (String n : req.json().optString("list_data").split(",")) {
						if (n.isEmpty()) {
							continue;
						}
						if (cloud.state.accounts.containsKey(n)) {
							reg.append(reg.length() > 0 ? "," : "").append(n);
						}
						if (h != null && h.members.contains(n)) {
							members.append(members.length() > 0 ? "," : "").append(n);
						}
					}
				}
				if (me == null) {
					return CloudStub.error(117, "not logged in");
				}
				return new JSONObject().put("ret", "0").put("list_data", reg.toString()).put("friend_list_data", members.toString());
			}
		});
		cloud.on("app/v2/svc_user_invite.php user.invite", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				CloudState.Account me = req.account();
				if (h == null || me == null) {
					return CloudStub.error(116, "no home");
				}
				String mobile = req.json().optString("mobile");
				synchronized (cloud.state) {
					if (h.members.contains(mobile)) {
						return CloudStub.error(5, "已是家庭成员");
					}
				}
				st.invites.add(new JSONObject().put("home_id", h.id).put("from", me.mobile).put("mobile", mobile));
				return new JSONObject();
			}
		});
		cloud.on("app/v2/svc_user_control.php home_user.del", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				CloudState.Account me = req.account();
				if (h == null || me == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					if (!"1".equals(me.userType)) {
						return CloudStub.error(6, "不是管理员");
					}
					// the member by its phone, or (one without a phone) by its id
					String key = null;
					for (String k : h.members) {
						if (k.equals(req.param("USER_MOBILE")) || cloud.state.accounts.get(k).userId.equals(req.param("USER_ID"))) {
							key = k;
						}
					}
					CloudState.Account m = cloud.state.accounts.get(key);
					if (m == null || !h.members.remove(key)) {
						return CloudStub.error(7, "不是家庭成员");
					}
					m.homeId = null;
					h.memberVer++;
				}
				return new JSONObject();
			}
		});
		cloud.on("app/v2/svc_user_control.php home_user.exit", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				CloudState.Account me = req.account();
				if (h == null || me == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					if ("1".equals(me.userType) && h.members.size() > 1) {
						return CloudStub.error(8, "管理员须先移交管理员");
					}
					h.members.remove(me.mobile);
					me.homeId = null;
					h.memberVer++;
				}
				return new JSONObject();
			}
		});
		cloud.on("app/v2/svc_user_control.php home_admin.exit", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				return handOver(cloud, req, true);
			}
		});
		// The manager hands the home to the member NEW_ADMIN and becomes a member.
		cloud.on("user_control.php set.admin", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				return handOver(cloud, req, false);
			}
		});
		// A member without a phone (a child, say): an account no one logs in with.
		cloud.on("user_control.php home_info.add_member", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject body = req.json();
				if (h == null || req.account() == null) {
					return CloudStub.error(116, "no home");
				}
				if (body.optString("user_name").isEmpty()) {
					return CloudStub.error(1, "成员名称为空");
				}
				synchronized (cloud.state) {
					CloudState.Account m = cloud.state.addAccount("member" + cloud.state.newId(), UUID.randomUUID().toString(),
							body.optString("user_name"), h);
					m.mobile = body.optString("mobile");
					m.sign = body.optString("sign");
					m.gender = body.optInt("gender", m.gender);
					m.height = body.optInt("height", m.height);
					m.age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - body.optInt("birth_year");
				}
				return new JSONObject();
			}
		});
		cloud.on("user_control.php home_info.modify", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				CloudState.Account me = req.account();
				if (h == null || me == null) {
					return CloudStub.error(116, "no home");
				}
				JSONObject body = req.json();
				if (body.optString("home_name").isEmpty()) {
					return CloudStub.error(1, "家庭名称为空");
				}
				synchronized (cloud.state) {
					if (!"1".equals(me.userType)) {
						return CloudStub.error(6, "不是管理员");
					}
					h.name = body.optString("home_name");
					h.sign = body.optString("home_sign");
				}
				return new JSONObject();
			}
		});
		cloud.on("upload_face_image.php home_icon.upload", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				// The app puts res_host + "img_upload/" before the name it gets back.
				String path = "home_" + h.id + "_" + cloud.state.newId() + ".jpg";
				cloud.putFile("img_upload/" + path, req.body.getBytes(StandardCharsets.ISO_8859_1));
				synchronized (cloud.state) {
					h.iconPath = path;
				}
				return new JSONObject().put("pic_url", path);
			}
		});
	}
}
