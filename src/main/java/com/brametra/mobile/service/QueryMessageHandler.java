/*
 * Routes the "qry" command to PushPacketHandler.handleQuery, which runs on the push worker thread
 * and replies through the owner's channel.
 */
package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询命令类型的消息处理监听类
 *
 */
/*package*/ class QueryMessageHandler implements MessageHandler {
	
	final PushPacketHandler owner;
	
	QueryMessageHandler(PushPacketHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void handle(JSONObject jsonMsg) throws JSONException {
		owner.handleQuery(jsonMsg);
	}

}
