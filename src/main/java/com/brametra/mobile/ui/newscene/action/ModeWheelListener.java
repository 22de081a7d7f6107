/*
 * Reacts to the mode wheel. It stores the selected index as the fragment's modeIndex, relabels the
 * open radio with temperature and mode name, and rebuilds cmd_content from them while the action
 * is "open".
 */
package com.brametra.mobile.ui.newscene.action;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.ui.wheelview.OnWheelChangedListener;
import com.brametra.mobile.ui.wheelview.WheelView;

class ModeWheelListener implements OnWheelChangedListener {

	final AirConditionerActionFragment fragment;
	final WheelView wheelView;
	
	ModeWheelListener(AirConditionerActionFragment fragment, WheelView wheelView) {
		this.fragment = fragment;
		this.wheelView = wheelView;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The index is read from the stored wheel rather than from newValue.
		fragment.modeIndex = wheelView.getCurrentItem();
		fragment.openRadio.setText("打开" + fragment.temperature + "℃" + ActionHelper.modeNames[fragment.modeIndex]);
		
		//仅当单选按钮为开时，模式改变才同步修改动作
		if (fragment.action.cmd.equals("open")) {
			fragment.action.cmd_content = AirConditionerActionFragment.buildCmdContent("" + fragment.temperature, ActionHelper.modeCodes[fragment.modeIndex]);
		}
	}
}
