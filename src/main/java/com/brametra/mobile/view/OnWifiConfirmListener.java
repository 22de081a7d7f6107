package com.brametra.mobile.view;

/**
 * Receives the popup title first, then the entered SSID and password.
 */
public interface OnWifiConfirmListener {
	/**
	 * 输入wifi密码确认后执行
	 * param wifiName wifi 名称
	 * param wifiPwd wifi 密码
	 */
	public void onConfirm(String name,String wifiName,String wifiPwd);
}
