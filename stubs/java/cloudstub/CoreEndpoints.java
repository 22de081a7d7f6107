package cloudstub;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in, core part: the bootstrap query, and what login and the login data load read
 * (home versions, home with members and rooms, smart and dumb devices, rooms, scenes, friend
 * homes, missed messages), the startup-picture config and the update check.
 */
public class CoreEndpoints implements EndpointSet {

	@Override
	public void register(final CloudStub cloud) {
		cloud.on("server_query.php qry.svc_addr", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String port = String.valueOf(cloud.httpPort());
				JSONObject reply = new JSONObject().put("conn_svc", svc("127.0.0.1", String.valueOf(cloud.conn.port())));
				for (String s : new String[] { "app_svc", "res_svc", "video_svc", "upd_svc", "oms_svc" }) {
					reply.put(s, svc("127.0.0.1", port));
				}
				return reply.put("shopping_mall_url", "127.0.0.1:" + port + "/mall");
			}
		});
		cloud.on("qry.home_ver", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					return new JSONObject().put("home_id", h.id).put("member_ver", h.memberVer).put("friend_ver", h.friendVer)
							.put("dump_dev_ver", h.dumbDevVer).put("dev_ver", h.devVer);
				}
			}
		});
		// The home with its members and dumb devices; its rooms come from qry.room.
		cloud.on("qry.home", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				synchronized (cloud.state) {
					JSONArray members = new JSONArray();
					for (String m : h.members) {
						members.put(cloud.state.accounts.get(m).toMember());
					}
					JSONArray dumb = new JSONArray();
					for (int i = 0; i < h.dumbDevs.length(); i++) {
						JSONObject d = h.dumbDevs.getJSONObject(i);
						dumb.put(new JSONObject().put("id", d.getInt("id")).put("dev_name", d.getString("dev_name"))
								.put("dev_type", d.getInt("dev_type")).put("dev_locate", d.getString("dev_locate"))
								.put("dev_addr", d.getString("dev_addr")).put("dev_pic_url", d.optString("dev_pic_url")));
					}
					return homeHead(h).put("member_count", members.length()).put("member_list", members)
							.put("dump_device_count", dumb.length()).put("dump_device_list", dumb);
				}
			}
		});
		cloud.on("sync_ver.php qry.global_ver", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					return new JSONObject().put("tv_brand_ver", cloud.state.tvBrandVer).put("cond_brand_ver", cloud.state.acBrandVer);
				}
			}
		});
		// A brand library: TYPE 1 TVs, 2 air conditioners.
		cloud.on("svc_irc.php qry.model", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					JSONObject lib = cloud.state.brandModels.get(req.param("TYPE"));
					if (lib == null) {
						return CloudStub.error(113, "unknown TYPE " + req.param("TYPE"));
					}
					JSONArray models = lib.getJSONArray("model_list"), rc = lib.getJSONArray("rc_model_list");
					return new JSONObject().put("count", models.length()).put("model_list", new JSONArray(models.toString()))
							.put("rc_count", rc.length()).put("rc_model_list", new JSONArray(rc.toString()));
				}
			}
		});
		// The command files of a BRAND's models, one a model: TVs' (irc_path) and air conditioners' (file_name).
		for (final String[] kind : new String[][] { { "qry.tv_file_list", "1", "irc_path" }, { "qry.ir_file_list", "2", "file_name" } }) {
			cloud.on("svc_irc.php " + kind[0], new Endpoint() {
				public JSONObject handle(Request req) throws JSONException {
					JSONArray list = new JSONArray();
					synchronized (cloud.state) {
						JSONArray files = commandFiles(cloud.state.brandModels.get(kind[1]));
						for (int i = 0; i < files.length(); i++) {
							JSONObject f = files.getJSONObject(i);
							if (f.optString("brand").equals(req.param("BRAND"))) {
								list.put(new JSONObject().put(kind[2], f.optString("file")).put(f.optString("field"), f.optString("model"))
										.put("brand", f.optString("brand")).put("cn_brand", f.optString("cn_brand")));
							}
						}
					}
					return new JSONObject().put("count", list.length()).put("list", list);
				}
			});
		}
		// Whether a hub (DEVICE_ID) is online: status 0 online, 1 offline.
		cloud.on("sys_query.php box_status.query", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					JSONObject dev = h == null ? null : CloudState.find(h.wiseDevs, "dev_id", req.param("DEVICE_ID"));
					if (dev == null) {
						return CloudStub.error(116, "no device " + req.param("DEVICE_ID"));
					}
					return new JSONObject().put("status", "1".equals(dev.optString("online")) ? 0 : 1);
				}
			}
		});
		cloud.on("qry.dev", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					JSONArray devs = h == null ? new JSONArray() : h.wiseDevs;
					return new JSONObject().put("count", devs.length()).put("devices", devs);
				}
			}
		});
		cloud.on("home_device.query", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					JSONArray devs = h == null ? new JSONArray() : h.dumbDevs;
					return new JSONObject().put("count", devs.length()).put("devices", devs);
				}
			}
		});
		cloud.on("qry.room", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					return new JSONObject().put("room_list", h == null ? new JSONArray() : h.rooms);
				}
			}
		});
		cloud.on("home_scene.php qry.svc", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				JSONArray list = new JSONArray();
				synchronized (cloud.state) {
					for (int i = 0; h != null && i < h.scenes.length(); i++) {
						JSONObject s = h.scenes.getJSONObject(i);
						if ((q.optString("scene_id").isEmpty() || q.optString("scene_id").equals(s.optString("scene_id")))
								&& (q.optString("scene_type").isEmpty() || q.optString("scene_type").equals(s.optString("scene_type")))) {
							list.put(s);
						}
					}
				}
				return new JSONObject().put("scene_list", list);
			}
		});
		cloud.on("home_friend_list.query", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONArray list = new JSONArray();
				synchronized (cloud.state) {
					for (int i = 0; h != null && i < h.friends.size(); i++) {
						CloudState.Home f = cloud.state.homes.get(h.friends.get(i));
						CloudState.Account owner = cloud.state.accounts.get(f.members.get(0));
						list.put(new JSONObject().put("friend_mobile", owner.mobile).put("friend_home_id", f.id)
								.put("mark_name", "").put("friend_home_type", "1").put("sign", f.sign)
								.put("icon_path", f.iconPath).put("sign_name", f.name).put("member_count", f.members.size())
								.put("dump_device_count", f.dumbDevs.length()).put("v_source", f.vSource));
					}
				}
				return new JSONObject().put("count", list.length()).put("home_list", list);
			}
		});
		// The other lists the login data load reads.
		listEndpoint(cloud, "qry.user_smart_rc", "list", "rc_bind", false);
		listEndpoint(cloud, "svc_led.php qry.pattern", "dev_list", "led_patterns", true);
		listEndpoint(cloud, "qry.dcr", "dev_cr", "dev_cr", false);
		listEndpoint(cloud, "qry.tcr", "timer_cr", "timer_cr", false);
		listEndpoint(cloud, "qry.udr", "udr_list", "udr", true);
		listEndpoint(cloud, "app/v2/svc_window_slide.php qry.status", "devices", "window", false);
		listEndpoint(cloud, "qry.biz_status", "scene_biz_list", "scene_biz", true);
		cloud.on("qry.switch", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				return new JSONObject().put("switch_list", h == null ? new JSONArray() : h.list("switch:" + req.param("DEV_ID")));
			}
		});
		// Device commands: the body's json_data is Base64(command JSON), so is the reply's.
		cloud.on("ctl.cmd", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				JSONObject cmd = new JSONObject(new String(Base64.getMimeDecoder().decode(req.json().optString("json_data")), "UTF-8"));
				Command c = cloud.command(cmd);
				JSONObject answer = c == null ? CloudStub.error(112, "unsupported command " + cmd.optString("cmd_type"))
						: c.run(req, cmd);
				if (c == null) {
					System.err.println("cloudstub: no command for " + cmd.optString("cmd_type") + " " + cmd.optString("cmd"));
				}
				if (!answer.has("ret")) {
					answer.put("ret", 0);
				}
				JSONObject reply = new JSONObject().put("json_data", Base64.getEncoder().encodeToString(answer.toString().getBytes("UTF-8")));
				// A refusal's ret and msg stand at the top too, where the speaker's command path (postBizRet) reads them.
				return answer.optInt("ret") == 0 ? reply : reply.put("ret", answer.optInt("ret")).put("msg", answer.optString("msg"));
			}
		});
		// The switch states of the home's devices: each dumb device's "state" (default status 0).
		cloud.onCommand("qry switch", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				CloudState.Home h = req.home();
				JSONArray list = new JSONArray();
				synchronized (cloud.state) {
					for (int i = 0; h != null && i < h.dumbDevs.length(); i++) {
						JSONObject d = h.dumbDevs.getJSONObject(i);
						JSONObject st = new JSONObject(d.optJSONObject("state") == null ? "{\"status\":0}" : d.getJSONObject("state").toString());
						list.put(st.put("dev_id", d.getInt("id")).put("ret", 0));
					}
				}
				return new JSONObject().put("count", list.length()).put("dev_list", list);
			}
		});
		cloud.on("query.msg", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				String since = digits(req.param("MSG_TIME"));
				JSONArray share = new JSONArray();
				JSONArray sys = new JSONArray();
				synchronized (cloud.state) {
					for (int i = 0; h != null && i < h.messages.size(); i++) {
						JSONObject m = h.messages.get(i);
						if (digits(m.optString("send_time")).compareTo(since) > 0) {
							("sys".equals(m.optString("kind")) ? sys : share).put(m);
						}
					}
				}
				return new JSONObject().put("msg_count", share.length()).put("msgs", share).put("sys_count", sys.length())
						.put("sys_msgs", sys);
			}
		});
		cloud.on("app_om.php qry.om_cfg", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				synchronized (cloud.state) {
					return new JSONObject().put("cfg_list", new JSONObject(cloud.state.startupPics.toString()));
				}
			}
		});
		cloud.on("app_om.php chk.upgrade", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject latest;
				synchronized (cloud.state) {
					latest = new JSONObject(cloud.state.latestApp.toString());
				}
				String apk = latest.optString("apk");
				byte[] data = apk.isEmpty() ? null : cloud.file(apk);
				boolean newer = compareVersions(latest.optString("app_ver"), req.json().optString("app_ver")) > 0;
				return new JSONObject().put("app_ver", latest.optString("app_ver")).put("ver_desc", latest.optString("ver_desc"))
						.put("upd_flag", newer && data != null ? latest.optString("upd_flag") : "0")
						.put("down_url", data == null ? "" : cloud.baseUrl() + apk)
						.put("size", data == null ? "" : String.valueOf(data.length)).put("digest", "").put("tip_flag", "1")
						.put("release_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
		});
		// The phone's cell (rpt.pos) and crash reports (app.crash, the text decoded), kept in the
		// account's home's lists "pos" and "crash".
		cloud.on("user_lbs.php rpt.pos", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no account");
				}
				h.list("pos").put(req.json().put("mobile", req.param("MOBILE")));
				return new JSONObject();
			}
		});
		cloud.on("da_probe_svc.php app.crash", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no account");
				}
				JSONObject q = req.json();
				String text = new String(Base64.getMimeDecoder().decode(q.optString("crash_info")), "UTF-8");
				h.list("crash").put(q.put("crash_info", text).put("mobile", req.param("MOBILE")));
				return new JSONObject();
			}
		});
	}

	/** An endpoint answering {key: the home's list, count} (count only when counted). */
	static void listEndpoint(CloudStub cloud, String event, final String key, final String list, final boolean counted) {
		cloud.on(event, new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONArray a = h == null ? new JSONArray() : h.list(list);
				JSONObject reply = new JSONObject().put(key, a);
				return counted ? reply.put("count", a.length()) : reply;
			}
		});
	}

	static JSONObject svc(String host, String port) throws JSONException {
		return new JSONObject().put("host", host).put("port", port);
	}

	static JSONObject homeHead(CloudState.Home h) throws JSONException {
		return new JSONObject().put("home_id", h.id).put("home_name", h.name).put("sign", h.sign).put("home_type", "1")
				.put("icon_path", h.iconPath).put("v_source", h.vSource);
	}

	/** A send time as 17 digits (yyyyMMddHHmmssSSS), as the app compares them. */
	static String digits(String time) {
		String d = time.replaceAll("[^0-9]", "");
		while (d.length() < 17 && !d.isEmpty()) {
			d += "0";
		}
		return d;
	}

	/** Compares dotted version names number by number. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The command files of a brand library, one a model (TVs' models and remote models): each with
	 * its name (brand_model.irc), the field that names its model, the model, brand and cn_brand.
	 */
	static JSONArray commandFiles(JSONObject lib) throws JSONException {
		JSONArray files = new JSONArray();
		for (String field : new String[] { "model", "rc_model" }) {
			JSONArray models = lib.getJSONArray(field + "_list");
			for (int i = 0; i < models.length(); i++) {
				JSONObject m = models.getJSONObject(i);
				files.put(new JSONObject().put("file", m.optString("brand") + "_" + m.optString(field) + ".irc").put("field", field)
						.put("model", m.optString(field)).put("brand", m.optString("brand")).put("cn_brand", m.optString("brand_cn_name")));
			}
		}
		return files;
	}
}
