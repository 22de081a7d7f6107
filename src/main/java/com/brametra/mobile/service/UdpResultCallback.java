/*
 * Temporary callback that UdpClient installs during a session check. Errors and a ret of 120
 * restore the original callback and forward the error. A ret of 0 resets the shared timeout,
 * restores the original callback and sends the stored command, and any other ret sends another
 * check, up to the retry limit.
 */
package com.brametra.mobile.service;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class UdpResultCallback implements UdpCallback {
	
	final UdpClient owner;
	UdpResultCallback(UdpClient owner) {
		this.owner = owner;
	}

	@Override
	public void onHeartbeat(int seq) {}

	@Override
	public void onError(int errCode, String errMsg) {
		owner.callback = owner.originalCallback;
		if(owner.callback != null)
		{
			owner.callback.onError(errCode, errMsg);
		}
	}

	@Override
	public void onResult(String result) {
		try {
			JSONObject retJson = new JSONObject(result);
			int ret = retJson.getInt("ret");
			String ret_msg = retJson.has("ret_msg") ? retJson.getString("ret_msg") : "";
			AppLogger.debug("UdpClientWithCallback",
					"onResult() ret : " + ret + ", ret_msg : " + ret_msg);
			if (ret == 0) {
				// 最后一次执行push会话成功后复位发送时timeout
				UdpClient.timeout = UdpClient.DEFAULT_TIMEOUT;
				owner.callback = owner.originalCallback;
				owner.sendCommand(owner.cmdType, owner.cmd, owner.cmdContent, owner.addr, owner.devId);
			} else if (ret == 120) {
				AppLogger
						.error("UdpClientWithCallback", "push_cmd_safe() 主机报 session ID 不合法 ");
				owner.callback = owner.originalCallback;
				if (owner.callback != null) {
					owner.callback.onError(ret, "主机报 session ID 不合法");
				}
			} else {
				owner.sendSessionCheck();
			}
		} catch (Exception e) {
			// Unparsable results, or a missing ret, are reported as error 126.
			e.printStackTrace();
			owner.callback = owner.originalCallback;
			if (owner.callback != null) {
				owner.callback.onError(126, "数据包解析出错");
			}
		}
	}

}
