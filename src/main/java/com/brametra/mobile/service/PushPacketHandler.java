/*
 * Receives push packets from the server and answers them on the same channel. handlePackage stores
 * the channel and packet both in fields and in inheritable thread-locals. If a user is logged in,
 * it starts a PushPacketThread, which decodes the body and routes it by cmd_type through the
 * static msgHandlers map. Replies are encoded with the received packet and sent through
 * currentChannel() and currentEncoder(). These prefer the values inherited by the worker thread
 * over the shared fields, so each worker answers with its own packet's channel and encoder. The
 * "qry" handler answers OMS queries about user info and log settings.
 */
package com.brametra.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.packet.Packet;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.HexUtils;
import org.ixvarex.network.client.transport.Channel;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务器推送的PUSH消息包
 */
public class PushPacketHandler {
	static final String TAG = "HandlePushPacket";
	/**
	 * Static and created lazily by registerMsgHandler; it is shared by all instances, and a later
	 * registration for the same cmdType replaces the earlier one.
	 */
	private static Map<String, MessageHandler> msgHandlers;	// 存储消息处理器集合
	/**
	 * Holds the last channel seen by any thread and is used only when the thread-local is unset;
	 * encoder works the same way.
	 */
	private Channel channel; // 解析push消息传入的 回复回应包需要
	private Packet encoder;
	/**
	 * Inheritable, so the PushPacketThread started right after set() gets this packet's values
	 * copied in at construction.
	 */
	private static final InheritableThreadLocal<Channel> pushChannel = new InheritableThreadLocal<Channel>(); // 每个处理线程对应的回应通道
	private static final InheritableThreadLocal<Packet> pushEncoder = new InheritableThreadLocal<Packet>(); // 每个处理线程对应的编码包

    public PushPacketHandler(Context context) {
	}

	private Channel currentChannel() {
		Channel c = pushChannel.get();
		return c != null ? c : channel;
	}

	private Packet currentEncoder() {
		Packet p = pushEncoder.get();
		return p != null ? p : encoder;
	}

	public void registerDefaultHandlers() {
		//注册消息处理器		
		registerMsgHandler("qry", new QueryMessageHandler(this));
	}

	public void handlePackage(Packet packet, Channel channel) {
		this.channel = channel;
        this.encoder = packet;
		// Must happen before the thread is created, because an InheritableThreadLocal is copied
		// into a child only when the child is constructed.
		pushChannel.set(channel);
		pushEncoder.set(packet);
		
		// When no user is logged in, the packet is dropped without any reply, not even the normal
		// acknowledgement.
		if (!UserSession.isLogon()) {
			AppLogger.error(TAG, "handlePackage() 处理收到的PUSH消息, 当前用户没有登录");
			return;
		}
		
		Thread pushPacketThread = new PushPacketThread(this,packet);
        pushPacketThread.start();
	}

	void handleQuery(JSONObject jsonData) throws JSONException {
		
		int ret = 0;
		String msg = "";
		// cmd and cmd_content are read outside the try, so a missing key throws JSONException up
		// to PushPacketThread and no reply of any kind is sent.
		String cmd = jsonData.getString("cmd");
		String cmdContent = jsonData.getString("cmd_content");	// 以字符串形式获取，可能是一个json串，可能只是一个字符串
        try {
            if (cmd.equals("user_info")) {

                AppRuntime appRuntime = AppRuntime.getInstance();
                JSONObject userInfo = SettingsHelper.buildUserInfo(appRuntime);

                // Replies with ret 0 and the user info JSON text as msg.
                sendRetPacket(ret, userInfo.toString().toString());
                
            } else if (cmd.equals("set_conf")) {
                // For set_conf, cmd_content must be JSON text; the ret from applyLogSettings is
                // sent with an empty msg.
                JSONObject jsonObject = new JSONObject(cmdContent);
                ret = SettingsHelper.applyLogSettings(jsonObject);
                sendRetPacket(ret, msg); // 返回设置结果ret

            } else if (cmd.equals("get_conf")) {

                JSONObject logStatus = SettingsHelper.buildLogStatus();
                // For get_conf, the status object itself becomes json_data, without the ret/msg
                // wrapper.
                sendResponsePacket(logStatus);

            } else {
                ret = 112; // 无此命令
                sendRetPacket(ret, "unsupport cmd");
            }
        } catch (Exception e) {
        	// Any failure inside the branches, including unparsable set_conf content, replies with
        	// ret 130.
        	ret = 130; // 程序异常错
        	msg = "程序异常错";
        	sendRetPacket(ret, msg);
			e.printStackTrace();
			AppLogger.error(TAG, "qry() OMS查询客户端信息及参数配置异常="+AppRuntime.stackTraceToString(e));
			AppLogger.errorException(TAG, e);
		}
	
	}

	/**
	 * Returns true only when a handler was found and finished without throwing; a JSONException
	 * from the handler propagates. An empty cmdType or a null jsonMsg also gives false.
	 */
	public static boolean executeMsgHandler(String cmdType, JSONObject jsonMsg) throws JSONException {
			boolean executeMsgHandler = false;
			
	        if (TextUtils.isEmpty(cmdType)) {
	        	AppLogger.error(TAG, "excuteMsgHandler() 参数cmdType为空");
	        } else if (jsonMsg == null) {
	        	AppLogger.error(TAG, "excuteMsgHandler() 参数jsonMsg为空");
	        } else if (msgHandlers == null) {
	        	AppLogger.error(TAG, "excuteMsgHandler() 消息处理监听器集合为空。");
					return false;
	        } else if (msgHandlers.containsKey(cmdType) && msgHandlers.get(cmdType) != null){
	        	msgHandlers.get(cmdType).handle(jsonMsg);
	        	executeMsgHandler = true;//成功执行的标签
	        } else {
	        	AppLogger.error(TAG, "excuteMsgHandler() 集合中没有该类型消息处理监听器cmdType="+cmdType);
	        	return false;
	        }
	        
	        return executeMsgHandler;
	}
	
	/**
	 * 注册cmdType命令类型通用消息监听器
	 *
	 * @param cmdType 命令类型
	 * @param handler 消息处理器
	 */
	public static void registerMsgHandler(String cmdType, MessageHandler handler) {
		String tag = "HandlePushPacket";
		
		if (TextUtils.isEmpty(cmdType)) {
			AppLogger.error(tag, "registerMsgHandler() 参数cmdType为空");
            return;
        }

        if (handler == null) {
        	AppLogger.error(tag, "registerMsgHandler() 参数hadler为空");
            return;
        }

        // Created on first registration, so executeMsgHandler sees null until some handler has
        // been registered.
        if (msgHandlers == null) {
        	msgHandlers = new HashMap<String, MessageHandler>();
        }
        msgHandlers.put(cmdType, handler);
	}

	/**
	 * 从app端发送广播
	 * 
	 * @param action
	 *            广播名称
	 */
	public static void sendLocalBroadcast(String action) {
			Intent intent = new Intent(action);
			// Sent through AppRuntime's application context, with no extras.
			AppRuntime.getInstance().appContext.sendBroadcast(intent);
	}
	
	//#mark 发送PUSH回应包
	/**
     * 发送回应包 send_packet
     *
     * @param ret 结果
     * @param msg 消息
     */
	private void sendRetPacket(int ret, String msg) {
        // Reply format: a {ret, msg} JSON object is Base64-encoded into a "json_data" field, and
        // that wrapper is encoded by the received packet, e.g. ret 112 with msg "unsupport cmd".
        // Errors are logged and swallowed, so the caller never learns whether the reply went out.
        try {
            JSONObject json = new JSONObject();
            json.put("ret", ret);
            json.put("msg", msg);
            String encodeContent = Base64Codec.encode(json.toString());
            JSONObject retPacket = new JSONObject();
            retPacket.put("json_data", encodeContent);
            
            String retPacketStr = retPacket.toString();
            
            // Uses the thread-local encoder when it is set, so the reply is framed like the packet
            // being handled.
            byte[] retPacketBytes = currentEncoder().encode(retPacketStr);
            ByteBuffer retBuf = ByteBuffer.wrap(retPacketBytes);
            currentChannel().send(retBuf);

        } catch (Exception e) {
            e.printStackTrace();
            String retMsg = "发送OMS查询客户端信息的回应包异常="+AppRuntime.stackTraceToString(e);
            AppLogger.error(TAG, "send_packet() "+retMsg);
        }
    }

    //#mark 发送PUSH标准回应包
    void sendNormalResponse(Packet packet) {
        // Changes the received packet itself: it clears the body and sends the remaining header
        // bytes back as the acknowledgement, so the packet's body is gone afterwards.
        packet.body = null;
        packet.bodyLength = 0;
        
        byte[] temRet = packet.toBytes();
        String str = HexUtils.toHexString(temRet, 10);
        currentChannel().send(ByteBuffer.wrap(temRet));
        AppLogger.debug(TAG, "sendNormalResp() 收到消息后发回应包: \n" + str);
    }
    
	//#mark 发送OMS查询回应包
    /**
     * 发送OMS回应包 send_packet
     *
     * @param jsonObject json对象
     */
    private void sendResponsePacket(JSONObject jsonObject) {
        AppLogger.debug(TAG, "sendResponsePacket() OMS查询客户端全局变量的回应包数据="+jsonObject);
        try {
            String encodeContent = Base64Codec.encode(jsonObject.toString());
            JSONObject retPacket = new JSONObject();
            retPacket.put("json_data", encodeContent);
            
            byte[] retPacketBytes = currentEncoder().encode(retPacket.toString());
            ByteBuffer retBuf = ByteBuffer.wrap(retPacketBytes);
            currentChannel().send(retBuf);

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(TAG, "sendResponsePacket() 发送OMS查询客户端全局变量的回应包异常="+AppRuntime.stackTraceToString(e));
        }
    }
    
        //#mark 记录BODY大小
    /**
     * 记录收到的PUSH包大小
     *
     * @param cmdType        命令类型
     * @param jsonContentStr 消息json内容
     */
    void logPackageSize(String cmdType, String jsonContentStr) {
        // Logs the size of the still Base64-encoded json_data string, not of the decoded content.
        String pushSize = ("PACKAGE_SIZE_RECORD: mobile=" + UserSession.getUserInfo().mobile
                + ", cmd_type=" + cmdType + ", package_size=" + String.valueOf(getUtf8Size(jsonContentStr)));
        AppLogger.info(TAG, pushSize);
    }

    /**
     * 计算字符串按UTF-8编码的字节数
     *
     * @return Utf8 编码存储的字节大小
     */
    private int getUtf8Size(String package_data) {
        int package_size = 0;
        // Null or empty input counts as 0 bytes; e.g. "中a" is 3 + 1 = 4 bytes in UTF-8.
        if (!TextUtils.isEmpty(package_data)) {
            try {
                package_size = package_data.getBytes("utf-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return package_size;
    }
    
}
