package com.brametra.mobile.service;

import org.ixvarex.env.app.log.AppLogger;

import java.util.Map;

class LoadMissingMsgResult {
	final LoadMissingMsgTask owner;
	int bizCode;
	String lastTime;
	int handleShareCount;
	int handleSysCount;
	int shareCount;
	int sysCount;

	public LoadMissingMsgResult(LoadMissingMsgTask owner, Map<String, Object> result) {
		this.owner = owner;
		// Stays -1 when the map is empty or lacks "ret", so callers see a failure.
		this.bizCode = -1;
		this.fillFromMap(result);
	}

	public void fillFromMap(Map<String, Object> result) {
        if (result == null || result.size() == 0) {
        	AppLogger.error("LoadMissingMsgTask", "getResultFromMap() 输入的查询遗漏消息处理结果为空……");
        } else {
        		// Every key is optional, and absent keys keep their defaults: lastTime null and
        		// counts 0. A failed page's map holds only "ret". A value that is not an Integer
        		// throws ClassCastException.
        		if (result.get("ret") != null) {
        			this.bizCode = (int)result.get("ret");
        		}
        		if (result.get("the_last_time") != null) {
        			this.lastTime = (String)result.get("the_last_time");
        		}
        		if (result.get("handle_share_count") != null) {
        			this.handleShareCount = (int)result.get("handle_share_count");
        		}
        		if (result.get("handle_sys_count") != null) {
        			this.handleSysCount = (int)result.get("handle_sys_count");
        		}
        		if (result.get("share_count") != null) {
        			this.shareCount = (int)result.get("share_count");
        		}
        		if (result.get("sys_count") != null) {
        			this.sysCount = (int)result.get("sys_count");
        		}
        	}
	}

	@Override
	public String toString() {
		return "ret=" + this.bizCode + ", the_last_time=" + lastTime
				+ ", handle_share_count=" + handleShareCount + ", handle_sys_count=" + handleSysCount
				+ ", share_count=" + shareCount + ", sys_count=" + sysCount;
	}
}
