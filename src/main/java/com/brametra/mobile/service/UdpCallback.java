/*
 * Callbacks through which UDP exchanges report heartbeat sequences, error codes and decoded JSON
 * results.
 */
package com.brametra.mobile.service;

// UDP 心跳、错误及结果回调
public interface UdpCallback {
	void onHeartbeat(int seq);
	void onError(int errCode, String errMsg);
	void onResult(String jsonRet);
}
