package cloudstub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LAN hub stand-in (a device, not rebuilt): answers the hub discovery query (type 0x31,
 * {"cmd":"qry_chip_id"}) with type 0xb1 {"ret":0,"chip_id","product_code"} on loopback UDP. Until
 * {@link #ready} is set it answers ret 110 (keep waiting), as a hub still starting up does.
 */
public class HubStub {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	public volatile String chipId = "288E2312";
	public volatile String productCode = "514";
	public volatile boolean ready = true;
	private DatagramSocket socket;

	void start(InetAddress addr) throws IOException {
		socket = new DatagramSocket(0, addr);
		Thread t = new Thread("cloudstub-hub") {
			@Override
			public void run() {
				byte[] buf = new byte[2048];
				while (!socket.isClosed()) {
					try {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						socket.receive(p);
						answer(p);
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
		if (socket != null) {
			socket.close();
		}
	}

	public int port() {
		return socket.getLocalPort();
	}

	private void answer(DatagramPacket p) throws IOException {
		ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, p.getLength());
		if (p.getLength() < 10 || in.get(2) != 0x31) {
			return;
		}
		int seq = in.getInt(3);
		String body = new String(p.getData(), 10, p.getLength() - 10, UTF8);
		try {
			if (!"qry_chip_id".equals(new JSONObject(body).optString("cmd"))) {
				return;
			}
			JSONObject reply = new JSONObject().put("ret", ready ? 0 : 110).put("cmd_type", "rsp").put("cmd", "qry_chip_id");
			if (ready) {
				reply.put("chip_id", chipId).put("product_code", productCode);
			}
			byte[] out = ConnServer.frame((byte) 0xb1, seq, 0, reply.toString());
			socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
		} catch (JSONException e) {
			// not a query
		}
	}
}
