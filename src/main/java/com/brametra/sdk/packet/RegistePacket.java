/*
 * Extends the packet with channel, app and session strings, which are used here only by toString.
 * buildCmd frames a JSON body under command 0x0a with ret code 0.
 */
package com.brametra.sdk.packet;

import com.brametra.sdk.model.dumb_dev.Formatter;

public class RegistePacket extends BasicPacket {
	public String channelId = "";
	public String channelType = "";
	public String appId = "";
	public String sessionId = "";

	public byte[] buildCmd(String jsonBody, int seq) {
				
		// cmdName names 0x0a mobile_cmd_req. The JSON is sent as UTF-8 after the 10-byte header.
		return super.build((byte)0x0a,	seq, jsonBody);
	}
	
	
    @Override
    public String toString() {
    	
        // Unlike the base toString, this adds the body, which is null unless parse filled it. The
        // four id fields are empty strings until they are set.
        StringBuilder sb = new StringBuilder("RegistePacket ( ");
        sb.append("|ver : ").append(version).append(" ");
        sb.append("|seq : ").append(seq).append(" ");
        sb.append("|cmd : ").append(Formatter.byte2str(cmd)).append(" ");
        sb.append("|ret : ").append(retCode).append(" ");
        sb.append("|len : ").append(length).append(" ");
        sb.append("|data: ").append(body).append(" ");
        sb.append("\n |===========  ");
        sb.append("|channel_id : ").append(channelId).append(" ");
        sb.append("|channel_type : ").append(channelType).append(" ");
        sb.append("|app_id : ").append(appId).append(" ");
        sb.append("|session_id : ").append(sessionId).append(" )");
        return sb.toString();
    }
}
