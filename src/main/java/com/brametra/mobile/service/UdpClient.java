/*
 * Sends commands to a device over UDP and routes the replies to a callback. sendCommand wraps the
 * fields in JSON, Base64-encodes that into a json_data wrapper, builds a RegistePacket and hands
 * it to a new UdpPushThread, which later calls handleRecvPacket. pushCommand first checks the
 * session: it swaps in a UdpResultCallback, stores the command and sends a sid_valid check. That
 * callback then sends the stored command on success or retries through sendSessionCheck, restoring
 * the original callback when it finishes.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.packet.BasicPacket;
import com.brametra.sdk.packet.JsonDataPacket;
import com.brametra.sdk.packet.RegistePacket;

import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

// UDP发送包, 并接收回应
public class UdpClient {
	
	static int DEFAULT_TIMEOUT = 10 * 1000; // UDP超时检测时间
	/**
	 * This is static, so one value is shared by every client and read by UdpPushThread while it
	 * waits for a reply; setTimeout changes it for all clients.
	 */
	static int timeout = DEFAULT_TIMEOUT; // 当前超时时间
	
	/**
	 * Static sequence counter, increased before each send, so the first packet uses 2001.
	 */
	private static int sendCounter = 2000;
	
	String cmdType;
	String cmd;
	String cmdContent;
	String addr;
	String devId;
	private int productCode;
	
	WiseDev device = null;
	
	private int retryCount = 0;
	
	private UserInfo user;
	
	private UdpCallback retryCallback = new UdpResultCallback(this); 
	/**
	 * callback receives replies and errors, and originalCallback keeps the caller's callback so it
	 * can be restored after a session check.
	 */
	UdpCallback callback , originalCallback;
	
	private long lastSendTime;   //发送时间
	private long lastRecvTime;   //接收时间
	
	public UdpClient(UserInfo usr, WiseDev dev, UdpCallback callback) {
		this.user = usr;
		this.device = dev;
		this.callback = callback;
		this.originalCallback = this.callback;
	}
	
	/**
	 * Retries are counted per pushCommand: calls one to three send a check with timeouts of 10, 5
	 * and 3 seconds, and the fourth restores the original callback and reports error 120 instead
	 * of sending.
	 */
	final void sendSessionCheck() {
		retryCount++;
		if (retryCount > 3) {
			this.callback = originalCallback;
			if (this.callback != null) {
				this.callback.onError(120, "检测session id出错");
			}
		} else {
			AppLogger.info("UdpClientWithCallback",
					"push_cmd_safe() send session id valid check packet ... ");
			// 重试次数越多, 超时时间越短
			if (retryCount == 1) {
				setTimeout(10*1000);
			} else if (retryCount == 2) {
				setTimeout(5*1000);
			} else if (retryCount == 3) {
				setTimeout(3*1000);
			}
			sendCommand("sid_valid", "", "", "", "");
		}
	}
	
	public void setTimeout(int timeout) {
		UdpClient.timeout = timeout;
	}

	public void pushUdp(BasicPacket packet) {
		new UdpPushThread(this, packet).start();
	}
	
	
	//单次请求使用
	public void sendCommand(String cmd_type, String cmd,
			String cmd_content , String addr, String dev_id) {
		lastSendTime = System.currentTimeMillis();
		
		JSONObject json_o = new JSONObject(),
				cmd_json_o = new JSONObject();
		
		try {
			//非精简json参数字段
			json_o.put("cmd_type", cmd_type);
			json_o.put("cmd", cmd);
			json_o.put("addr", addr);
			json_o.put("dev_id", dev_id);
			
			// A null device or user throws here; the catch below only prints it, so nothing is
			// sent and no callback runs.
			json_o.put("dest_sid", device.session_id);
			json_o.put("src_sid", user.session_id);
			
			json_o.put("cmd_content", cmd_content);
			json_o.put("mobile", user.mobile);
			json_o.put("product_code", productCode);
			String ori_cmd_json = json_o.toString();
			AppLogger.debug("UdpClientWithCallback",
					"BASE64 , json_str = " + ori_cmd_json);
			cmd_json_o.put("json_data", Base64Codec.encode(ori_cmd_json));
			String cmd_json = cmd_json_o.toString();
			RegistePacket reg_packet = new RegistePacket();
			// 构建，发送
			sendCounter++;
			reg_packet.buildCmd(cmd_json, sendCounter);
			pushUdp(reg_packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 使用可靠发送的方式,链接检测时,连续发走
	public void pushCommand(String cmd_type, String cmd,
			String cmd_content, String addr, String dev_id, int productCode) {
		// While a session check is in progress the retry callback is installed, so a second push
		// is ignored rather than queued.
		if (this.callback != this.retryCallback) {
			this.callback = this.retryCallback;
			retryCount = 0;
			
			this.cmdType = cmd_type;
			this.cmd = cmd;
			this.cmdContent = cmd_content;
			this.addr = addr;
			this.devId = dev_id;
			this.productCode = productCode;

			sendSessionCheck();
		}
	}

	public void handleRecvPacket(byte[] raw, int amount) {
		BasicPacket packet = new BasicPacket();
		if (!packet.parse(raw)) {
			AppLogger.error("UdpClientWithCallback",
					"handleRecvMsg() not a valid packet ，drop it !!");
			return;
		}
		AppLogger.debug("UdpClientWithCallback", "handleRecvMsg() info : "
				+ packet.toString());
		// system cmd
		if (packet.isResponse()) {
			// A -118 reply carries a JSON body whose json_data is Base64 text, which is decoded
			// and passed to onResult, and a -127 reply is a heartbeat. Other commands and
			// non-response packets are dropped.
			if (packet.cmd == -118) {
				JsonDataPacket jsonPacket = new JsonDataPacket();
				jsonPacket.setPacket(packet);
				try {
					String json_str = jsonPacket.body;
					JSONObject json_o = new JSONObject(json_str);
					String json_data_str = json_o.getString("json_data");
					String decode_str = Base64Codec.decode(json_data_str);
					AppLogger.debug("UdpClientWithCallback",
							"handleRecvMsg() decode_str : " + decode_str);
					
					lastRecvTime = System.currentTimeMillis();
					AppLogger.debug("UdpClientWithCallback", "handleRecvMsg() 耗时 : " +
							(lastRecvTime - lastSendTime));
					
					if (callback != null) {
						callback.onResult(decode_str);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (packet.cmd == -127) {
				AppLogger.debug("UdpClientWithCallback",
						"handleRecvMsg() 收到心跳回应包 , info.seq = "
								+ packet.seq);
				if (callback != null) {
					callback.onHeartbeat(packet.seq);
				}
			}
		}
	}

}
