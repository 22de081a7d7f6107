package cloudstub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in: the long connection. Frames are big-endian: 0xFA, version 1, cmd, seq (4),
 * body length (2), ret, UTF-8 body. It answers register (0x02, JSON with mobile and password)
 * with 0x82 (ret 0 and the account's ids and session, ret 1 for a wrong password, 2 for an unknown
 * account, none when it names no account) and heartbeat (0x01) with 0x81, and sends pushes (0x09, body
 * {"json_data": Base64(message)}) that the app acknowledges with 0x89.
 */
public class ConnServer {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** One app connection. */
	public static class Client {
		final Socket socket;
		public volatile String mobile;
		public volatile String homeId;
		public final AtomicInteger heartbeats = new AtomicInteger();
		public final AtomicInteger acks = new AtomicInteger();

		Client(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(byte[] frame) throws IOException {
			OutputStream os = socket.getOutputStream();
			os.write(frame);
			os.flush();
		}
	}

	private final CloudStub cloud;
	private ServerSocket server;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final AtomicInteger pushSeq = new AtomicInteger(5000);
	public final AtomicInteger registers = new AtomicInteger();
	/** Every register received, those naming no account (left unanswered) included. */
	public final AtomicInteger registerRequests = new AtomicInteger();

	ConnServer(CloudStub cloud) {
		this.cloud = cloud;
	}

	void start(InetAddress addr) throws IOException {
		server = new ServerSocket(0, 50, addr);
		Thread t = new Thread("cloudstub-conn") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Client c = new Client(server.accept());
						clients.add(c);
						Thread r = new Thread("cloudstub-conn-client") {
							@Override
							public void run() {
								serve(c);
							}
						};
						r.setDaemon(true);
						r.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	void stop() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			// closed
		}
		dropAll();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Closes every app connection, as a server restart would. */
	public void dropAll() {
		for (Client c : clients) {
			try {
				c.socket.close();
			} catch (IOException e) {
				// closed
			}
		}
		clients.clear();
	}

	/** The connections that have logged in. */
	public List<Client> loggedIn() {
		List<Client> list = new ArrayList<Client>();
		for (Client c : clients) {
			if (c.mobile != null) {
				list.add(c);
			}
		}
		return list;
	}

	/** Pushes message (with its cmd_type) to every logged-in connection of the home. */
	public int pushToHome(String homeId, JSONObject message) {
		int n = 0;
		for (Client c : loggedIn()) {
			if (homeId.equals(c.homeId) && push(c, message)) {
				n++;
			}
		}
		return n;
	}

	/** Pushes message to every logged-in connection of the account. */
	public int pushToAccount(String mobile, JSONObject message) {
		int n = 0;
		for (Client c : loggedIn()) {
			if (mobile.equals(c.mobile) && push(c, message)) {
				n++;
			}
		}
		return n;
	}

	private boolean push(Client c, JSONObject message) {
		try {
			String data = Base64.getEncoder().encodeToString(message.toString().getBytes(UTF8));
			String body = new JSONObject().put("json_data", data).toString();
			c.send(frame((byte) 0x09, pushSeq.incrementAndGet(), 0, body));
			return true;
		} catch (IOException | JSONException e) {
			return false;
		}
	}

	static byte[] frame(byte cmd, int seq, int ret, String body) {
		byte[] b = body == null ? new byte[0] : body.getBytes(UTF8);
		ByteBuffer buf = ByteBuffer.allocate(10 + b.length);
		buf.put((byte) 0xFA).put((byte) 0x01).put(cmd).putInt(seq).putShort((short) b.length).put((byte) ret).put(b);
		return buf.array();
	}

	private void serve(Client c) {
		try {
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			byte[] head = new byte[10];
			while (true) {
				in.readFully(head);
				ByteBuffer h = ByteBuffer.wrap(head);
				if (h.get() != (byte) 0xFA || h.get() != 0x01) {
					break;
				}
				byte cmd = h.get();
				int seq = h.getInt();
				int len = h.getShort() & 0xFFFF;
				h.get();
				byte[] body = new byte[len];
				in.readFully(body);
				handle(c, cmd, seq, new String(body, UTF8));
			}
		} catch (IOException e) {
			// closed
		} finally {
			clients.remove(c);
			try {
				c.socket.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void handle(Client c, byte cmd, int seq, String body) throws IOException {
		switch (cmd) {
		case 0x01:
			c.heartbeats.incrementAndGet();
			c.send(frame((byte) 0x81, seq, 0, null));
			break;
		case 0x02:
			registerRequests.incrementAndGet();
			byte[] reply = register(c, seq, body);
			if (reply != null) {
				registers.incrementAndGet();
				c.send(reply);
			}
			break;
		case (byte) 0x89:
			c.acks.incrementAndGet();
			break;
		default:
			break;
		}
	}

	private byte[] register(Client c, int seq, String body) {
		try {
			JSONObject req = new JSONObject(body);
			if (req.optString("mobile").isEmpty()) {
				return null; // a connection that names no account yet gets no answer
			}
			CloudState.Account a = cloud.state.accounts.get(req.optString("mobile"));
			if (a == null) {
				return frame((byte) 0x82, seq, 2, null);
			}
			// An account registered through user.reg holds the MD5 the app sent on registration.
			String password = req.optString("password");
			if (!a.password.equals(password) && !a.password.equals(NewmainEndpoints.md5(password))) {
				return frame((byte) 0x82, seq, 1, null);
			}
			CloudState.Home home = cloud.state.homes.get(a.homeId);
			JSONObject center = home == null ? null : CloudState.find(home.wiseDevs, "center_control", "1");
			String sid = cloud.state.newSession(a.mobile);
			JSONObject reply = new JSONObject().put("user_id", a.userId).put("home_id", a.homeId == null ? "" : a.homeId)
					.put("name", a.name).put("user_type", a.userType).put("icon_path", a.iconPath)
					.put("v_source", home == null ? "qq" : home.vSource)
					.put("product_code", center == null ? 0 : center.optInt("product_code"))
					.put("product_type", center == null ? 0 : center.optInt("dev_type"))
					.put("session_id", sid);
			c.mobile = a.mobile;
			c.homeId = a.homeId;
			return frame((byte) 0x82, seq, 0, reply.toString());
		} catch (JSONException e) {
			return frame((byte) 0x82, seq, 130, null);
		}
	}
}
