/*
 * Builds a type 0x31 request asking a hub for its chip id, taking a fresh sequence number from
 * Packet and putting the query JSON with the given dev_type in content.
 */
package com.brametra.mobile.hub;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 请求得到HUB的具体信息. 请求内容:<br>
 * {"cmd_type":"qry", "cmd":"qry_chip_id", "cmd_content":{"dev_type":devType}
 * }<bR>
 *
 * 
 */
public class HubInfoRequestPacket extends Packet {
    public HubInfoRequestPacket(int devType) {
        this.type = (byte)0x31;
        this.sequence = nextSequence();
        // Preset to empty so that, if building the JSON fails, toBytes still yields a bare 10-byte
        // header.
        this.content = "";

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("cmd_type", "qry");
            requestJson.put("cmd", "qry_chip_id");

            JSONObject cmdContentJson = new JSONObject();
            cmdContentJson.put("dev_type", devType);

            requestJson.put("cmd_content", cmdContentJson);

            this.content = requestJson.toString();

        } catch (Exception e) {
            AppLogger.errorException("HubInfoReqPacket", e);
        }
    }
}
