/*
 * Passes each received push packet unchanged to RelationDevMgr.syncRelation.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONObject;

// 同步时更新关联信息
final class RelationSyncCallback implements MessageHandler {
	@Override
	public void handle(JSONObject pkt) {
		RelationDevMgr.syncRelation(pkt);
	}
}
