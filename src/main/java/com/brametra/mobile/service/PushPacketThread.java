/*
 * Worker thread started by PushPacketHandler for one push packet. It parses the body as JSON,
 * Base64-decodes its json_data into the command object, logs the size, dispatches by cmd_type and
 * finally acknowledges the packet. Any failure on the way logs the raw, encoded and decoded texts
 * and sends no acknowledgement.
 */
package com.brametra.mobile.service;

import android.text.TextUtils;

import com.brametra.sdk.packet.Packet;
import com.brametra.sdk.util.ThreadUtil;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

class PushPacketThread extends Thread {
	final PushPacketHandler owner;
	final Packet packet;
	PushPacketThread(PushPacketHandler owner, Packet packet){
		this.owner = owner;
		this.packet = packet;
	}
	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		
	    String jsonContent = null;
	    String decodeContent = null;
	    JSONObject packagePacket = null;
	    try {
	    	packagePacket = new JSONObject(packet.body);
	    	jsonContent = packagePacket.getString("json_data");
	    	
	        decodeContent = Base64Codec.decode(jsonContent);
	        JSONObject jsonData = new JSONObject(decodeContent);
	        AppLogger.debug(PushPacketHandler.TAG, "handlePackage() 接收到的PUSH数据包decode_content="+decodeContent);
	        
	        String cmdType = jsonData.getString("cmd_type");
	        // An empty cmd_type returns before logging, dispatching or acknowledging.
	        if (TextUtils.isEmpty(cmdType)) {
	        	AppLogger.error(PushPacketHandler.TAG, "handlePackage() 收到PUSH消息，类型[cmd_type]为空");
	            return;
	        }
	        
	        owner.logPackageSize(cmdType, jsonContent);
	        
	        // The "qry" handler is registered again for every qry packet; the map put just
	        // replaces the previous one.
	        if(cmdType.equals("qry")){
    			owner.registerDefaultHandlers();
    		}
            AppLogger.debug(PushPacketHandler.TAG, "handlePackage() ---> thread="+Thread.currentThread().getName());
	    	// The boolean result is ignored, so a cmd_type with no handler is still acknowledged.
	    	PushPacketHandler.executeMsgHandler(cmdType, jsonData);
	    	
			owner.sendNormalResponse(packet) ;
	    	
		} catch (Exception e) {
			// Parts not reached before the failure appear as "null" in this log text.
			decodeContent = "package_data="+String.valueOf(packagePacket)
		    		+", json_content="+jsonContent
		    		+", decode_content="+decodeContent;
			AppLogger.error(PushPacketHandler.TAG, decodeContent);
		    AppLogger.errorException(PushPacketHandler.TAG, e);
		}
	
	}
}
