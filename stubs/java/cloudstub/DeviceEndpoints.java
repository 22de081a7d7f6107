package cloudstub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in, device part: the device commands (mobile_cmd.php ctl.cmd) as the hub would carry
 * them out on the home's devices, and the device endpoints of the device tab and the device
 * screens (rename, locate, delete, confirm a new device, infrared devices and the brand picker's
 * test keys, LED modes, key names, relations, remote-control users, hub unbinding). Every command
 * the app sends is kept in {@link #commands} for tests to read; a device's state lives in its
 * "state" object, which core's "qry switch" also reads.
 */
public class DeviceEndpoints implements EndpointSet {

	/** The device commands received, oldest first (the decoded command with "home_id"). */
	public static final List<JSONObject> commands = Collections.synchronizedList(new ArrayList<JSONObject>());

	private static final String[] CMD_TYPES = { "general", "conf", "tv", "air_c", "wise_tv", "ott", "led", "light",
			"socket", "curtain", "irc", "switch", "lock" };

	public void register(final CloudStub cloud) {
		Command device = new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				return deviceCommand(cloud, req, cmd);
			}
		};
		for (String type : CMD_TYPES) {
			cloud.onCommand(type, device);
		}
		// A smart device's Wi-Fi (found by its address): set_dev_wifi stores the network, get_dev_wifi
		// reports it (net_status 1 with the network, 0 while it has none).
		cloud.onCommand("wifi", new Command() {
			public JSONObject run(Request req, JSONObject cmd) throws JSONException {
				CloudState.Home h = req.home();
				if (h == null) {
					return CloudStub.error(116, "no home");
				}
				commands.add(new JSONObject(cmd.toString()).put("home_id", h.id));
				synchronized (cloud.state) {
					JSONObject d = CloudState.find(h.wiseDevs, "dev_addr", cmd.optString("addr"));
					if (d == null) {
						commands.remove(commands.size() - 1);
						return other(cloud, req, cmd);
					}
					if ("set_dev_wifi".equals(cmd.optString("cmd"))) {
						d.put("wifi", new JSONObject().put("ssid", cmd.optString("ssid")).put("encrypted", cmd.optInt("wifi_encrypted")));
						return new JSONObject();
					}
					JSONObject w = d.optJSONObject("wifi");
					return w == null ? new JSONObject().put("net_status", 0)
							: new JSONObject().put("net_status", 1).put("net_type", "wifi").put("ssid", w.optString("ssid"));
				}
			}
		});
		cloud.on("dump_dev.php home_device.modify", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONObject d = h == null ? null : CloudState.find(h.dumbDevs, "id", q.opt("id"));
					if (d == null) {
						return CloudStub.error(5201, "no device");
					}
					d.put("dev_name", q.optString("dev_name")).put("dev_locate", q.optString("dev_locate"));
					if (!"99".equals(q.optString("ctl_type"))) {
						d.put("ctl_type", q.optString("ctl_type")).put("ctl_factory", q.optString("ctl_factory"))
								.put("ctl_model", q.optString("ctl_model")).put("ctl_rc_model", q.optString("ctl_rc_model"));
					}
					h.dumbDevVer++;
					return versions(h);
				}
			}
		});
		cloud.on("dump_dev.php home_device.add_ctl_dev", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONObject hub = h == null ? null : CloudState.find(h.dumbDevs, "id", q.opt("dev_id"));
					if (hub == null) {
						return CloudStub.error(5203, "no infrared controller");
					}
					int id = Integer.parseInt(cloud.state.newId());
					JSONObject d = CloudState.dumbDev(id, hub.optInt("dev_type"), q.optString("dev_name"),
							q.optString("dev_locate"), hub.optString("dev_addr"), q.optString("ctl_type"));
					d.put("ctl_factory", q.optString("ctl_factory")).put("ctl_model", q.optString("ctl_model"))
							.put("ctl_rc_model", q.optString("ctl_rc_model"));
					h.dumbDevs.put(d);
					h.dumbDevVer++;
					// the home's apps add it to their device lists (their versions already are the answer's)
					cloud.push(h.id, "dev.sync", "dump.add", new JSONObject(d.toString()).put("dev_id", String.valueOf(id))
							.put("stb_hdmi_num", 0).put("box_hdmi_num", 0));
					return versions(h).put("id", id);
				}
			}
		});
		// The brand picker's test keys, before a model is saved: a key of the chosen brand and model
		// goes to the IR device (TV: BRAND with MODEL or RC_MODEL; air conditioner: its command file).
		cloud.on("svc_irc.php verify.tv_cmd", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				String model = req.param("MODEL").isEmpty() ? req.param("RC_MODEL") : req.param("MODEL");
				return testKey(cloud, req, "1", req.param("BRAND") + "_" + model + ".irc", new JSONObject().put("cmd_type", "tv")
						.put("cmd", req.param("CMD")).put("cmd_content", "").put("dev_id", req.param("DEV_ID")).put("addr", req.param("ADDR")));
			}
		});
		cloud.on("svc_irc.php verify.ir_cmd", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				JSONObject q = req.json();
				return testKey(cloud, req, "2", q.optString("file_name"), new JSONObject().put("cmd_type", "air_c")
						.put("cmd", q.optString("cmd")).put("cmd_content", "").put("dev_id", q.optString("dev_id")).put("addr", q.optString("addr")));
			}
		});
		cloud.on("dump_dev.php del.dump_dev", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					if (h == null || !remove(h.dumbDevs, "id", req.param("DEV_ID"))) {
						return CloudStub.error(5201, "no device");
					}
					h.dumbDevVer++;
					return versions(h);
				}
			}
		});
		cloud.on("new_dev.php device_addr.confirm", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONObject p = h == null ? null : CloudState.find(h.list("new_devices"), "trans_id", q.optString("trans_id"));
					if (p == null) {
						return CloudStub.error(5202, "no such new device");
					}
					remove(h.list("new_devices"), "trans_id", q.optString("trans_id"));
					int id = Integer.parseInt(cloud.state.newId());
					String name = q.optString("dev_name").isEmpty() ? p.optString("dev_name") : q.optString("dev_name");
					JSONObject d = CloudState.dumbDev(id, p.optInt("dev_type"), name, q.optString("dev_locate"),
							p.optString("dev_addr"), "99").put("product_code", p.optInt("product_code"));
					h.dumbDevs.put(d);
					h.dumbDevVer++;
					confirmed(cloud, h, "new_dev", q.optString("trans_id"), "dump.add", new JSONObject(d.toString())
							.put("dev_id", String.valueOf(id)).put("stb_hdmi_num", 0).put("box_hdmi_num", 0));
					return new JSONObject().put("dev_id", id).put("dev_name", name).put("dev_addr", p.optString("dev_addr"))
							.put("product_code", p.optInt("product_code"));
				}
			}
		});
		cloud.on("new_wise_dev.php device_addr.confirm", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONObject p = h == null ? null : CloudState.find(h.list("new_devices"), "trans_id", q.optString("trans_id"));
					if (p == null) {
						return CloudStub.error(5202, "no such new device");
					}
					remove(h.list("new_devices"), "trans_id", q.optString("trans_id"));
					String name = q.optString("dev_name").isEmpty() ? p.optString("dev_name") : q.optString("dev_name");
					JSONObject d = CloudState.wiseDev(cloud.state.newId(), p.optInt("dev_type"), name, q.optString("dev_locate"),
							false, p.optInt("product_code"));
					h.wiseDevs.put(d.put("dev_addr", p.optString("dev_addr")));
					h.devVer++;
					confirmed(cloud, h, "new_wise", q.optString("trans_id"), "wise.add", d);
					return new JSONObject().put("dev_id", d.getString("dev_id")).put("dev_name", name);
				}
			}
		});
		cloud.on("wise_dev.php modify.dev", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONObject d = h == null ? null : CloudState.find(h.wiseDevs, "dev_id", q.optString("dev_id"));
					if (d == null) {
						return CloudStub.error(5201, "no device");
					}
					d.put("dev_name", q.optString("dev_name")).put("dev_locate", q.optString("dev_locate"));
					h.devVer++;
					return versions(h);
				}
			}
		});
		cloud.on("wise_dev.php del.dev", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					if (h == null || !remove(h.wiseDevs, "dev_id", req.param("DEV_ID"))) {
						return CloudStub.error(5201, "no device");
					}
					h.devVer++;
					return versions(h);
				}
			}
		});
		cloud.on("app/v2/svc_user_reg.php hub.unbind", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					if (h == null || !remove(h.wiseDevs, "chip_id", q.optString("chip_id"))) {
						return CloudStub.error(5201, "no such hub");
					}
					h.devVer++;
					return new JSONObject();
				}
			}
		});
		// LED modes: led_patterns holds one {dev_id, dev_addr, led_list} entry per light.
		cloud.on("svc_led.php qry.pattern", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					JSONArray all = h == null ? new JSONArray() : h.list("led_patterns");
					if (req.param("DEV_ID").isEmpty()) {
						return new JSONObject().put("count", all.length()).put("dev_list", all);
					}
					JSONObject e = CloudState.find(all, "dev_id", req.param("DEV_ID"));
					JSONArray leds = e == null ? new JSONArray() : e.getJSONArray("led_list");
					return new JSONObject().put("count", leds.length()).put("dev_addr", e == null ? "" : e.optString("dev_addr"))
							.put("led_list", leds);
				}
			}
		});
		cloud.on("svc_led.php add.pattern", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					if (h == null) {
						return CloudStub.error(116, "no home");
					}
					JSONObject mode = new JSONObject().put("mode_id", Integer.parseInt(cloud.state.newId()))
							.put("name", q.optString("name")).put("is_default", 0).put("img_url", "")
							.put("content", q.optString("content"));
					ledEntry(h, q.optString("dev_id")).getJSONArray("led_list").put(mode);
					return new JSONObject(mode.toString()).put("dev_id", q.optInt("dev_id"));
				}
			}
		});
		cloud.on("svc_led.php del.pattern", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					if (h == null || !remove(ledEntry(h, q.optString("dev_id")).getJSONArray("led_list"), "mode_id",
							q.optString("mode_id"))) {
						return CloudStub.error(5204, "no such mode");
					}
					return new JSONObject();
				}
			}
		});
		cloud.on("app/v2/svc_multi_switch.php edit.switch", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					if (h == null) {
						return CloudStub.error(116, "no home");
					}
					JSONArray names = h.list("switch:" + q.optString("dev_id"));
					remove(names, "dev_channel", q.optString("dev_channel"));
					names.put(new JSONObject().put("dev_id", q.optString("dev_id")).put("dev_channel", q.optInt("dev_channel"))
							.put("name", q.optString("name")));
					return new JSONObject();
				}
			}
		});
		// Relations: dev_cr entries as qry.dcr returns them; each change is pushed as cr.sync.
		Endpoint setRelation = new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				JSONObject rel;
				synchronized (cloud.state) {
					if (h == null) {
						return CloudStub.error(116, "no home");
					}
					rel = relation(cloud, h, q);
					remove2(h.list("dev_cr"), rel.getString("dev_id"), rel.getString("dev_channel"));
					h.list("dev_cr").put(rel);
				}
				cloud.push(h.id, "cr.sync", "cr.add", rel);
				return new JSONObject();
			}
		};
		cloud.on("dump_dev.php set.cr", setRelation);
		cloud.on("dump_dev.php set.cr_autosvc", setRelation);
		cloud.on("dump_dev.php del.ctl_releation", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				JSONObject rel;
				synchronized (cloud.state) {
					rel = h == null ? null : remove2(h.list("dev_cr"), q.optString("dev_id"), q.optString("dev_channel"));
					if (rel == null) {
						return CloudStub.error(5205, "no such relation");
					}
				}
				cloud.push(h.id, "cr.sync", "cr.del", new JSONObject().put("dev_id", q.optString("dev_id"))
						.put("dev_addr", rel.optString("dev_addr")).put("dev_type", rel.optInt("dev_type"))
						.put("dev_channel", q.optInt("dev_channel")));
				return new JSONObject();
			}
		});
		cloud.on("user_control.php del.udr", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				JSONObject q = req.json();
				synchronized (cloud.state) {
					JSONArray udr = h == null ? new JSONArray() : h.list("udr");
					for (int i = 0; i < udr.length(); i++) {
						JSONObject u = udr.getJSONObject(i);
						if (u.optString("dev_id").equals(q.optString("dev_id"))
								&& u.optString("dev_channel").equals(q.optString("dev_channel"))) {
							udr.remove(i);
							return new JSONObject();
						}
					}
					return CloudStub.error(5206, "no such binding");
				}
			}
		});
		cloud.on("user_control.php bind.user_smart_rc", new Endpoint() {
			public JSONObject handle(Request req) throws JSONException {
				CloudState.Home h = req.home();
				synchronized (cloud.state) {
					if (h == null || !h.members.contains(req.param("USER_MOBILE"))) {
						return CloudStub.error(5207, "not a member of the home");
					}
					JSONArray rc = h.list("rc_bind");
					remove(rc, "dev_id", req.param("DEV_ID"));
					rc.put(new JSONObject().put("dev_id", req.param("DEV_ID")).put("mobile", req.param("USER_MOBILE")));
					return new JSONObject();
				}
			}
		});
	}

	/**
	 * A device command on the device named by dev_id: open/close set the state's status (after
	 * merging a JSON content, as an air cleaner sends its whole state), adjust
	 * its level (or position), control merges its content (JSON, or "no_N:S" channel states),
	 * query answers the state; others (keys of a remote, beep, curtain settings) only succeed.
	 */
	static JSONObject deviceCommand(CloudStub cloud, Request req, JSONObject cmd) throws JSONException {
		CloudState.Home h = req.home();
		if (h == null) {
			return CloudStub.error(116, "no home");
		}
		commands.add(new JSONObject(cmd.toString()).put("home_id", h.id));
		String name = cmd.optString("cmd");
		String content = cmd.optString("cmd_content");
		synchronized (cloud.state) {
			JSONObject d = CloudState.find(h.dumbDevs, "id", cmd.optString("dev_id"));
			if (d == null) {
				d = CloudState.find(h.wiseDevs, "dev_id", cmd.optString("dev_id"));
			}
			// The door lock's open and the TV remote (BoxControl) name their device by address.
			if (d == null && !cmd.optString("addr").isEmpty()) {
				d = CloudState.find(h.dumbDevs, "dev_addr", cmd.optString("addr"));
			}
			if (d == null) {
				commands.remove(commands.size() - 1);
				return other(cloud, req, cmd);
			}
			JSONObject st = d.optJSONObject("state");
			if (st == null) {
				st = new JSONObject().put("status", 0);
				int type = d.optInt("dev_type");
				if (type == 9) { // a curtain reports its position
					st.put("adjust", 0);
				} else if (type == 24 || type == 26 || type == 38 || type == 39) { // a light its levels
					st.put("r", 0).put("g", 0).put("b", 0).put("w", 0).put("ww", 0);
				}
				d.put("state", st);
			}
			if ("open".equals(name) || "close".equals(name)) {
				if (content.trim().startsWith("{")) {
					control(st, content);
				}
				st.put("status", "open".equals(name) ? 1 : 0);
			} else if ("adjust".equals(name)) {
				adjust(st, cmd.optString("cmd_type"), content);
			} else if ("control".equals(name)) {
				control(st, content);
			} else if ("query".equals(name)) {
				return new JSONObject(st.toString()).put("svc_ret", 0);
			}
			JSONObject reply = new JSONObject().put("svc_ret", 0);
			for (int i = 1; i <= 3; i++) {
				reply.put("svc_ret_" + i, 0);
			}
			return reply;
		}
	}

	/**
	 * A test key: when the brand library of TYPE type has the command file (brand_model.irc, as
	 * CoreEndpoints.commandFiles names them), the key goes to the home's device dev_id, kept
	 * in {@link #commands} with the file's brand and model (the device's own state stays as it is).
	 */
	static JSONObject testKey(CloudStub cloud, Request req, String type, String file, JSONObject key) throws JSONException {
		CloudState.Home h = req.home();
		synchronized (cloud.state) {
			JSONObject model = CloudState.find(CoreEndpoints.commandFiles(cloud.state.brandModels.get(type)), "file", file);
			if (model == null) {
				return CloudStub.error(5208, "没有该型号的指令");
			}
			if (h == null || CloudState.find(h.dumbDevs, "id", key.optString("dev_id")) == null) {
				return CloudStub.error(5201, "no device");
			}
			commands.add(key.put("ctl_factory", model.getString("brand")).put("ctl_model", model.getString("model")).put("home_id", h.id));
		}
		return new JSONObject();
	}

	/**
	 * A command on no device of the home (the TV box's own "tv" keys, say) goes to the command
	 * for any other command ("*"), which another part answers.
	 */
	static JSONObject other(CloudStub cloud, Request req, JSONObject cmd) throws JSONException {
		Command any = cloud.command(new JSONObject());
		try {
			return any == null ? CloudStub.error(5201, "no device") : any.run(req, cmd);
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** "adjust:N" moves a curtain; else "w", "w,ww" or "r,g,b,w" set a light's levels. */
	static void adjust(JSONObject st, String type, String content) throws JSONException {
		if (content.startsWith("adjust:")) {
			st.put("adjust", Integer.parseInt(content.substring(7).trim()));
			return;
		}
		String[] v = content.split(",");
		if (v.length == 4) {
			st.put("r", Integer.parseInt(v[0].trim())).put("g", Integer.parseInt(v[1].trim()))
					.put("b", Integer.parseInt(v[2].trim())).put("w", Integer.parseInt(v[3].trim()));
		} else if (v.length == 2) {
			st.put("w", Integer.parseInt(v[0].trim())).put("ww", Integer.parseInt(v[1].trim()));
		} else if (!content.trim().isEmpty()) {
			st.put("w", Integer.parseInt(v[0].trim()));
		}
		st.put("status", 1);
	}

	/** A JSON content (air cleaner) is merged; "no_1:1,no_2:0" sets status_1 and status_2. */
	static void control(JSONObject st, String content) throws JSONException {
		if (content.trim().startsWith("{")) {
			JSONObject c = new JSONObject(content);
			for (java.util.Iterator<String> it = c.keys(); it.hasNext();) {
				String k = it.next();
				st.put(k, c.get(k));
			}
			return;
		}
		for (String part : content.split(",")) {
			String[] kv = part.split(":");
			if (kv.length == 2 && kv[0].trim().startsWith("no_")) {
				st.put("status_" + kv[0].trim().substring(3), Integer.parseInt(kv[1].trim()));
			}
		}
	}

	/** A dev_cr entry from a set.cr / set.cr_autosvc body and the home's devices and scenes. */
	static JSONObject relation(CloudStub cloud, CloudState.Home h, JSONObject q) throws JSONException {
		JSONObject dev = CloudState.find(h.dumbDevs, "id", q.optString("dev_id"));
		String ucId = q.optString("uc_id");
		JSONObject uc = CloudState.find(h.dumbDevs, "id", ucId);
		JSONObject wise = uc == null ? CloudState.find(h.wiseDevs, "dev_id", ucId) : null;
		JSONObject scene = CloudState.find(h.scenes, "scene_id", q.optString("uc_scene_id"));
		JSONObject target = uc != null ? uc : wise;
		return new JSONObject().put("dev_id", q.optString("dev_id"))
				.put("dev_addr", q.optString("dev_addr", dev == null ? "" : dev.optString("dev_addr")))
				.put("dev_type", dev == null ? 0 : dev.optInt("dev_type")).put("dev_channel", q.optString("dev_channel"))
				.put("uc_cate", target != null ? 1 : 2).put("uc_id", ucId)
				.put("uc_addr", target == null ? "" : target.optString("dev_addr"))
				.put("uc_type", target == null ? "" : target.optString("dev_type"))
				.put("uc_name", target == null ? "" : target.optString("dev_name"))
				.put("uc_ct", uc == null ? "" : uc.optString("ctl_type")).put("uc_cf", uc == null ? "" : uc.optString("ctl_factory"))
				.put("uc_cm", uc == null ? "" : uc.optString("ctl_model")).put("uc_scene_id", q.optString("uc_scene_id"))
				.put("uc_scene_name", scene == null ? "" : scene.optString("scene_name"))
				.put("uc_scene_type", scene == null ? "" : scene.optString("scene_type")).put("param", q.optString("param"));
	}

	/** The led_patterns entry of a light, made when missing. */
	static JSONObject ledEntry(CloudState.Home h, String devId) throws JSONException {
		JSONArray all = h.list("led_patterns");
		JSONObject e = CloudState.find(all, "dev_id", devId);
		if (e == null) {
			JSONObject d = CloudState.find(h.dumbDevs, "id", devId);
			e = new JSONObject().put("dev_id", Integer.parseInt(devId)).put("dev_addr", d == null ? "" : d.optString("dev_addr"))
					.put("led_list", new JSONArray());
			all.put(e);
		}
		return e;
	}

	/** The home's version numbers, as a change of its devices answers them. */
	static JSONObject versions(CloudState.Home h) throws JSONException {
		return new JSONObject().put("dev_ver", h.devVer).put("member_ver", h.memberVer).put("friend_ver", h.friendVer)
				.put("dump_dev_ver", h.dumbDevVer).put("home_id", h.id);
	}

	/** Removes the entry whose key equals value; false when there is none. */
	static boolean remove(JSONArray a, String key, String value) {
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value.equals(o.optString(key))) {
				a.remove(i);
				return true;
			}
		}
		return false;
	}

	/** Removes the relation of a device channel; gives it, or null when there is none. */
	static JSONObject remove2(JSONArray a, String devId, String channel) {
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && devId.equals(o.optString("dev_id")) && channel.equals(o.optString("dev_channel"))) {
				a.remove(i);
				return o;
			}
		}
		return null;
	}

	/**
	 * A device found by the hub, waiting for the user to confirm it: kept in the home's
	 * "new_devices", stored as a system message of type "10" (a dumb device) or "wise.req" (a
	 * smart device) for the missed-message query, and pushed to the home (new_dev / new_wise).
	 * Returns its trans_id.
	 */
	public static String discover(CloudStub cloud, String homeId, String msgType, int devType, String name, String addr,
			int productCode) throws JSONException {
		String cmdType = "wise.req".equals(msgType) ? "new_wise" : "new_dev";
		String trans;
		JSONObject push;
		synchronized (cloud.state) {
			CloudState.Home h = cloud.state.homes.get(homeId);
			trans = cloud.state.newId();
			h.list("new_devices").put(new JSONObject().put("trans_id", trans).put("dev_type", devType).put("dev_name", name)
					.put("dev_addr", addr).put("product_code", productCode));
			String sendTime = new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date());
			push = new JSONObject().put("cmd_type", cmdType).put("msg_type", msgType).put("trans_id", trans)
					.put("msg_id", cloud.state.newId()).put("dev_type", String.valueOf(devType)).put("dev_name", name)
					.put("dev_addr", addr).put("product_code", String.valueOf(productCode)).put("send_time", sendTime)
					.put("ios_msg_content", name).put("is_wifi", 1).put("net_mode", "wifi").put("ssid", "");
			try {
				h.messages.add(new JSONObject().put("kind", "sys").put("msg_type", msgType).put("msg_id", push.get("msg_id"))
						.put("send_time", sendTime).put("trans_id", trans).put("src_mobile", "10000").put("src_home_name", "")
						.put("src_user_name", "").put("src_user_icon", "").put("msg_content", name)
						.put("json_data", Base64.getEncoder().encodeToString(push.toString().getBytes("UTF-8"))));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		cloud.conn.pushToHome(homeId, push);
		return trans;
	}

	/**
	 * After a new device is confirmed: its message leaves the home's messages, and the home is
	 * told (the confirmed message, then the device added).
	 */
	static void confirmed(CloudStub cloud, CloudState.Home h, String cmdType, String trans, String syncCmd, JSONObject dev)
			throws JSONException {
		synchronized (cloud.state) {
			for (int i = h.messages.size() - 1; i >= 0; i--) {
				if (trans.equals(h.messages.get(i).optString("trans_id"))) {
					h.messages.remove(i);
				}
			}
		}
		cloud.conn.pushToHome(h.id, new JSONObject().put("cmd_type", cmdType).put("msg_type", "confirmed").put("trans_id", trans));
		cloud.push(h.id, "dev.sync", syncCmd, new JSONObject(dev.toString()).put("trans_id", trans));
	}
}
