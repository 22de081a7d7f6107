package cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in (the vendor's cloud commands homes' hubs and devices, so it is not rebuilt): one
 * HTTP server on 127.0.0.1 that serves the bootstrap query server_query.php?eventID=qry.svc_addr
 * (answering with its own loopback address for every service) and the app's PHP endpoints, a TCP
 * server for the long connection (ConnServer) and a LAN hub (HubStub). Start it, then point the app
 * at it with System property {@link #BOOTSTRAP_PROPERTY} = {@link #bootstrapAddress()}.
 * Each part of the app adds its endpoints in a file of its own listed in {@link #PARTS}.
 */
public class CloudStub {
	/** The setting the app reads for its bootstrap server (default: the code's address). */
	public static final String BOOTSTRAP_PROPERTY = "brametra.bootstrap";
	/** The setting the app reads for the LAN hub's discovery address. */
	public static final String HUB_PROPERTY = "brametra.hub";
	/** The setting the song service's client reads for its server (MediaEndpoints serves its "sdk" path). */
	public static final String SONG_SERVICE_PROPERTY = "xiami.server";
	/** The setting the module screen reads for the sweep robot app's download (served at NewmainEndpoints.ROBOT_APK). */
	public static final String ROBOT_APK_PROPERTY = "brametra.robot_apk";

	/** One endpoint set per part of the app. */
	static final String[] PARTS = { "cloudstub.CoreEndpoints", "cloudstub.NewmainEndpoints", "cloudstub.MediaEndpoints", "cloudstub.SharedEndpoints", "cloudstub.RestEndpoints", "cloudstub.SceneSecurityHomeEndpoints", "cloudstub.DeviceEndpoints" };

	public final CloudState state = new CloudState();
	public final ConnServer conn = new ConnServer(this);
	public final HubStub hub = new HubStub();
	private final Map<String, Endpoint> endpoints = Collections.synchronizedMap(new HashMap<String, Endpoint>());
	private final Map<String, Command> commands = Collections.synchronizedMap(new HashMap<String, Command>());
	private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
	private HttpServer http;
	private ExecutorService pool;
	public volatile boolean verbose = Boolean.getBoolean("cloudstub.verbose");

	public CloudStub() {
		for (String part : PARTS) {
			try {
				((EndpointSet) Class.forName(part).newInstance()).register(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("endpoint set " + part, e);
			}
		}
	}

	/**
	 * Adds an endpoint for an eventID. The key is "eventID", or "path/file.php eventID" (or
	 * "file.php eventID", matching the file in any directory) where two files share an eventID;
	 * without eventID, the path alone ("file.php").
	 */
	public void on(String key, Endpoint endpoint) {
		endpoints.put(key, endpoint);
	}

	/** The endpoint added for key, or null. */
	public Endpoint endpoint(String key) {
		return endpoints.get(key);
	}

	/** Adds a ctl.cmd command for "cmd_type cmd", "cmd_type", or "*" (any other command). */
	public void onCommand(String key, Command command) {
		commands.put(key, command);
	}

	/** The command for cmd (its "cmd_type cmd", else its cmd_type, else "*"), or null. */
	public Command command(JSONObject cmd) {
		Command c = commands.get(cmd.optString("cmd_type") + " " + cmd.optString("cmd"));
		if (c == null) {
			c = commands.get(cmd.optString("cmd_type"));
		}
		return c != null ? c : commands.get("*");
	}

	/** Serves data at path (e.g. "images/a.png", "apk/app.apk"). */
	public void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** The data served at path, or null. */
	public byte[] file(String path) {
		return files.get(path);
	}

	public CloudStub start() throws IOException {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.start();
		conn.start(lo);
		hub.start(lo);
		return this;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
		}
		conn.stop();
		hub.stop();
	}

	/** host:port of the HTTP server, for {@link #BOOTSTRAP_PROPERTY}. */
	public String bootstrapAddress() {
		return "127.0.0.1:" + httpPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	/** Base URL of the HTTP server, ending in "/". */
	public String baseUrl() {
		return "http://" + bootstrapAddress() + "/";
	}

	/** Sets the app's settings (System properties) to this stand-in. */
	public void pointAppHere() {
		System.setProperty(BOOTSTRAP_PROPERTY, bootstrapAddress());
		System.setProperty(HUB_PROPERTY, "127.0.0.1:" + hub.port());
		System.setProperty(SONG_SERVICE_PROPERTY, "http://" + bootstrapAddress());
		System.setProperty(ROBOT_APK_PROPERTY, baseUrl() + NewmainEndpoints.ROBOT_APK);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		byte[] in = readAll(ex.getRequestBody());
		Request req = new Request(this, path, ex.getRequestURI().getRawQuery(), new String(in, "UTF-8"));
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		byte[] file = files.get(path);
		Endpoint e = null;
		if (req.eventId != null) {
			e = endpoints.get(path + " " + req.eventId);
			if (e == null) { // a key with the file name alone, wherever the app's path puts the file
				e = endpoints.get(path.substring(path.lastIndexOf('/') + 1) + " " + req.eventId);
			}
			if (e == null) {
				e = endpoints.get(req.eventId);
			}
		}
		if (e == null && req.eventId == null) {
			e = endpoints.get(path);
		}
		if (file != null && e == null) {
			out = file;
			type = "application/octet-stream";
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes=")) { // a part of the file: 206
				String[] r = range.substring(6).split("-", -1);
				int from = Integer.parseInt(r[0].trim());
				int to = r[1].trim().isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(r[1].trim()), file.length - 1);
				out = java.util.Arrays.copyOfRange(file, from, to + 1);
				code = 206;
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
			}
		} else if (e == null) {
			code = 404;
			out = ("{\"ret\":404,\"msg\":\"no endpoint " + path + " " + req.eventId + "\"}").getBytes("UTF-8");
			System.err.println("cloudstub: no endpoint for " + path + "?eventID=" + req.eventId);
		} else {
			JSONObject reply;
			try {
				reply = e.handle(req);
				if (!reply.has("ret") && !reply.has("json_data")) { // a json_data wrapper carries its ret inside
					reply.put("ret", 0);
				}
			} catch (Exception ex2) {
				ex2.printStackTrace();
				reply = error(500, String.valueOf(ex2));
			}
			out = reply.toString().getBytes("UTF-8");
		}
		if (verbose) {
			System.out.println("cloudstub: " + path + "?" + ex.getRequestURI().getRawQuery() + " -> " + code + " "
					+ (type.startsWith("application/json") ? new String(out, "UTF-8") : out.length + " bytes"));
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	/**
	 * Pushes {cmd_type, cmd, cmd_content} to every connection of the home, as the cloud does after
	 * a change of the home's state.
	 */
	public int push(String homeId, String cmdType, String cmd, JSONObject content) {
		try {
			return conn.pushToHome(homeId, new JSONObject().put("cmd_type", cmdType).put("cmd", cmd).put("cmd_content", content));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends a share or system message (its "kind" "share" or "sys", msg_type, texts) to a home:
	 * stores it with a send_time (yyyyMMddHHmmssSSS) for the missed-message query and pushes it as
	 * "sys.msg" (friend messages), "notice" (a notice) or "share.msg", its text in ios_msg_content.
	 */
	public int sendMessage(String homeId, JSONObject message) {
		try {
			CloudState.Home h = state.homes.get(homeId);
			synchronized (state) {
				if (!message.has("msg_id")) {
					message.put("msg_id", state.newId());
				}
				if (!message.has("send_time")) {
					message.put("send_time", new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date()));
				}
				h.messages.add(message);
			}
			JSONObject push = new JSONObject(message.toString());
			String type = message.optString("msg_type");
			push.put("cmd_type", "sys".equals(message.optString("kind")) ? "sys.msg" : "notice".equals(type) ? type : "share.msg");
			push.put("ios_msg_content", message.optString("ios_msg_content",
					message.optString("msg_content", message.optString("user_comment"))));
			return conn.pushToHome(homeId, push);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {"ret":code,"msg":msg} */
	public static JSONObject error(int code, String msg) {
		try {
			return new JSONObject().put("ret", code).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the stand-in with the example data and prints its address. */
	public static void main(String[] args) throws Exception {
		CloudStub cloud = new CloudStub();
		cloud.state.seed();
		cloud.verbose = true;
		cloud.start();
		System.out.println("cloudstub: bootstrap " + cloud.bootstrapAddress() + ", long connection 127.0.0.1:"
				+ cloud.conn.port() + ", hub 127.0.0.1:" + cloud.hub.port());
	}
}
