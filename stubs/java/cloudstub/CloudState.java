/*
 * Keeps every account, home, session and SMS code in memory maps and JSON arrays. Ids come from
 * one counter that starts above 1000, sessions map random dash-free UUIDs to mobiles, and seed()
 * fills a single home with sample members, rooms, devices, scenes and brand models.
 */
package cloudstub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in: what the cloud knows (accounts, homes with their members, rooms, devices,
 * scenes and messages, sessions). Devices, rooms and scenes are held as JSON objects in the
 * shape the app reads them, so that each part's endpoints can serve and change them.
 * All access is synchronized on the state object.
 */
public class CloudState {

	public static class Account {
		public String userId;
		public String mobile;
		public String password;
		public String name;
		public String sign = "";
		/** "1": the home's manager */
		public String userType = "1";
		public String iconPath = "";
		public int gender = 1;
		public int height = 170;
		public int age = 30;
		public String homeId;

		public JSONObject toMember() throws JSONException {
			return new JSONObject().put("user_id", userId).put("mobile", mobile).put("user_name", name)
					.put("mark_name", "").put("sign", sign).put("user_type", userType).put("icon_path", iconPath)
					.put("gender", gender).put("height", height).put("age", age);
		}
	}

	public static class Home {
		public String id;
		public String name;
		public String sign = "";
		public String iconPath = "";
		public String vSource = "qq";
		public final List<String> members = new ArrayList<String>();
		/** ids of friend homes */
		public final List<String> friends = new ArrayList<String>();
		public final JSONArray rooms = new JSONArray();
		/** smart devices (wise_dev.php qry.dev entries); the hub is the one with center_control "1" */
		public final JSONArray wiseDevs = new JSONArray();
		/** dumb devices (dump_dev.php home_device.query entries) */
		public final JSONArray dumbDevs = new JSONArray();
		/** scenes (home_scene.php qry.svc entries) */
		public final JSONArray scenes = new JSONArray();
		/** share and system messages sent to this home, oldest first */
		public final List<JSONObject> messages = new ArrayList<JSONObject>();
		public int memberVer = 1, friendVer = 1, dumbDevVer = 1, devVer = 1;
		/**
		 * Other lists of the home, by name, in the shape the app reads their entries: "rc_bind"
		 * (remote-control users), "led_patterns", "dev_cr" (device relations), "timer_cr",
		 * "udr" (user controls), "switch:DEV_ID" (key names), "window" (slider states),
		 * "scene_biz" (temperature/humidity scene states).
		 */
		private final Map<String, JSONArray> lists = new HashMap<String, JSONArray>();

		public synchronized JSONArray list(String name) {
			JSONArray a = lists.get(name);
			if (a == null) {
				a = new JSONArray();
				lists.put(name, a);
			}
			return a;
		}
	}

	/** The startup-picture config (app_om.php qry.om_cfg cfg_list): ver, event and ad lists. */
	public JSONObject startupPics;
	/** The newest app (app_om.php chk.upgrade): app_ver, ver_desc, upd_flag, apk (a file path). */
	public JSONObject latestApp;

	/**
	 * The IR brand libraries (svc_irc.php qry.model) by TYPE, "1" TV and "2" air conditioner:
	 * model_list and rc_model_list entries; their versions tv_brand_ver and cond_brand_ver
	 * (sync_ver.php qry.global_ver).
	 */
	public final Map<String, JSONObject> brandModels = new HashMap<String, JSONObject>();
	public int tvBrandVer = 1, acBrandVer = 1;

	public final Map<String, Account> accounts = new HashMap<String, Account>();
	public final Map<String, Home> homes = new HashMap<String, Home>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int nextId = 1000;
	/** Every SMS code the cloud sent, oldest first: {mobile, code} (the phones' inboxes). */
	public final List<String[]> sms = new ArrayList<String[]>();
	private final Random random = new Random();

	/** Sends mobile a new six-digit SMS code: keeps it in {@link #sms} and returns it. */
	public synchronized String sendSmsCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.add(new String[] { mobile, code });
		return code;
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	public synchronized Account addAccount(String mobile, String password, String name, Home home) {
		Account a = new Account();
		a.userId = newId();
		a.mobile = mobile;
		a.password = password;
		a.name = name;
		if (home != null) {
			a.homeId = home.id;
			a.userType = home.members.isEmpty() ? "1" : "0";
			home.members.add(mobile);
			home.memberVer++;
		}
		accounts.put(mobile, a);
		return a;
	}

	public synchronized Home addHome(String name) {
		Home h = new Home();
		h.id = newId();
		h.name = name;
		homes.put(h.id, h);
		return h;
	}

	public synchronized String newSession(String mobile) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, mobile);
		return sid;
	}

	public synchronized Account accountOfSession(String sid) {
		String mobile = sessions.get(sid);
		return mobile == null ? null : accounts.get(mobile);
	}

	/** Finds the entry of array whose key equals value (compared as text), or null. */
	public static JSONObject find(JSONArray array, String key, Object value) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null && String.valueOf(value).equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	/** A smart device in the shape wise_dev.php qry.dev returns it. */
	public static JSONObject wiseDev(String devId, int devType, String name, String room, boolean center,
			int productCode) throws JSONException {
		return new JSONObject().put("dev_id", devId).put("dev_type", String.valueOf(devType)).put("dev_addr", "")
				.put("chip_id", "").put("usability_status", "1").put("dev_desc", "").put("center_control", center ? "1" : "0")
				.put("dev_name", name).put("dev_model", "").put("dev_factory", "").put("dev_locate", room)
				.put("status", "0").put("dev_pic_url", "").put("online", "1").put("session_id", "")
				.put("internal_ip", "127.0.0.1").put("serverip", "127.0.0.1").put("same_ip_flag", "0")
				.put("power_status", "1").put("lan_mac", "").put("wlan_mac", "")
				.put("product_code", String.valueOf(productCode));
	}

	/** A dumb (IR/zigbee) device in the shape dump_dev.php home_device.query returns it. */
	public static JSONObject dumbDev(int id, int devType, String name, String room, String addr, String ctlType)
			throws JSONException {
		return new JSONObject().put("id", id).put("dev_name", name).put("dev_type", devType).put("dev_model", "")
				.put("dev_factory", "").put("dev_locate", room).put("dev_addr", addr).put("ctl_type", ctlType)
				.put("ctl_factory", "").put("ctl_model", "").put("ctl_rc_model", "").put("sample_interval", 0)
				.put("box_hdmi_no", 0).put("stb_hdmi_no", 0).put("chip_id", "").put("vol", 3.0)
				.put("vol_percent", 100).put("signal_strength", 100).put("status", "1");
	}

	/** A normal scene (type 1) that switches the light (device 1) with cmd, as set.svc stores it. */
	static JSONObject scene(String id, String name, String logo, String cmd) throws JSONException {
		JSONObject action = new JSONObject().put("addr", "0001").put("cmd", cmd).put("cmd_content", "").put("cmd_type", "switch")
				.put("dev_id", 1).put("dev_type", 1).put("index", 0).put("product_code", 0);
		String script = new JSONObject().put("reverse", 0).put("action_count", 1).put("actions", new JSONArray().put(action)).toString();
		return new JSONObject().put("scene_id", id).put("scene_name", name).put("scene_type", 1).put("scene_logo", logo)
				.put("scene_status", 0).put("template_type", 1).put("is_default", 0).put("exec_mode", "").put("notify_url", "")
				.put("depend_dev_list", new JSONArray().put(new JSONObject().put("dev_id", "1").put("main_flag", "0")))
				.put("scene_script", java.util.Base64.getEncoder().encodeToString(script.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	public CloudState() {
		try {
			brandModels.put("1", new JSONObject().put("model_list", new JSONArray()).put("rc_model_list", new JSONArray()));
			brandModels.put("2", new JSONObject().put("model_list", new JSONArray()).put("rc_model_list", new JSONArray()));
			startupPics = new JSONObject().put("ver", "0").put("event", new JSONArray()).put("ad", new JSONArray());
			latestApp = new JSONObject().put("app_ver", "1.0").put("ver_desc", "").put("upd_flag", "2").put("apk", "");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The example data: account 13800000000 / 123456 (the home's manager) with a second member,
	 * two rooms, a hub (a router, type 104), a speaker, a light, a TV (a sony KDL-40) and a
	 * thermometer with an air conditioner; two scenes that switch the light and the bedroom's
	 * weather scene; the security service with its sensors; a TV and an air conditioner brand with
	 * a model each.
	 */
	public synchronized void seed() {
		try {
			Home h = addHome("我的家");
			addAccount("13800000000", "123456", "家长", h);
			addAccount("13800000001", "123456", "家人", h);
			h.rooms.put(new JSONObject().put("room_id", 1).put("room_name", "客厅"));
			h.rooms.put(new JSONObject().put("room_id", 2).put("room_name", "卧室"));
			h.wiseDevs.put(wiseDev(newId(), 104, "主机", "客厅", true, 514));
			h.wiseDevs.put(wiseDev(newId(), 27, "音箱", "卧室", false, 63036).put("dev_addr", "A4:7B:2C:10:63:36").put("chip_id", "288E6336"));
			h.dumbDevs.put(dumbDev(1, 1, "客厅灯", "客厅", "0001", ""));
			h.dumbDevs.put(dumbDev(2, 11, "电视", "客厅", "0002", "电视").put("ctl_factory", "sony").put("ctl_model", "KDL-40"));
			h.scenes.put(scene(newId(), "会客", "8", "open"));
			h.scenes.put(scene(newId(), "睡觉", "1", "close"));
			h.dumbDevs.put(dumbDev(51, 13, "温湿度计", "卧室", "0051", "99"));
			h.dumbDevs.put(dumbDev(52, 13, "空调", "卧室", "0051", "空调").put("ctl_factory", "gree").put("ctl_model", "KFR-35"));
			h.scenes.put(new JSONObject().put("scene_id", newId()).put("scene_name", "恒温恒湿").put("scene_type", 3).put("scene_logo", "")
					.put("scene_status", 0).put("is_default", 0).put("exec_mode", "").put("notify_url", "").put("scene_script", "")
					.put("depend_dev_list", new JSONArray().put(new JSONObject().put("dev_id", "51").put("main_flag", "1"))));
			SceneSecurityHomeEndpoints.seed(this, h);
			brandModels.get("1").getJSONArray("model_list").put(new JSONObject().put("id", "1").put("brand", "sony")
					.put("brand_cn_name", "索尼").put("brand_rank", 1).put("model", "KDL-40").put("hdmi_num", 3)
					.put("can_support_open_tv_service", 1));
			brandModels.get("2").getJSONArray("model_list").put(new JSONObject().put("id", "2").put("brand", "gree")
					.put("brand_cn_name", "格力").put("brand_rank", 1).put("model", "KFR-35").put("model_rank", 1));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
