package com.brametra.mobile.music3;

/**
 * 结果回调容器
 */
public interface TaskCallback<T> {
	/**
	 * The query tasks call this before sending their request.
	 */
	public void onStart();
	
	/**
	 * 错误回调
	 * @param errCode
	 * @param errMsg
	 */
	public void onError(int errCode, String errMsg);
	
	/**
	 * 结果成功回调
	 * @param result
	 */
	public void onSuccess(T result);
}
