package com.brametra.mobile.ui.device;

/**
 * Receives the type code of the item picked in InfraredDumbChooseWindow.
 */
public interface InfraredDumbChooseListener {
	/**
	 * 对话框选择
	 * @param defenceDev 设备类型
	 */
	void onChoose(int defenceDev);

}
