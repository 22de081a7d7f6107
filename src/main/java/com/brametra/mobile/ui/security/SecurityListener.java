package com.brametra.mobile.ui.security;

/**
 * SecurityMgr calls these directly on its calling thread, with no switch to the main thread.
 */
public interface SecurityListener {
	/**	
	 *报警	
	 */
	public void onAlarm(SecurityDevInfo devinfo);
	/**
	 * 设备告警被清除
	 * @param key 设备ID
	 */
	public void onMessage(String key);
	/**
	 * 布防状态变化
	 * @param active
	 */
	public void onStatusChanged(boolean active);
	/**
	 * 全部清除后的刷新
	 */
	public void onRefresh();
}
