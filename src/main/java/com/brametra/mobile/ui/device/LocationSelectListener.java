/*
 * Receives the room string chosen in LocationSelectDialog.
 */
package com.brametra.mobile.ui.device;

/**
 * 地点选择监听器
 */
public interface LocationSelectListener {
	public void onLocationSelected(String location);
}
